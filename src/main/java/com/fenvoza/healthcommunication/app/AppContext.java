package com.fenvoza.healthcommunication.app;

import android.app.Application;

public class AppContext extends Application {
	public static String ipAddress;

	@Override
	public void onCreate() {
		super.onCreate();
		Constant.APP_DB_PATH = getDatabasePath("health.db").getParent() + "/";
	}
}
