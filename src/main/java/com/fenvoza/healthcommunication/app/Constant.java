package com.fenvoza.healthcommunication.app;

public class Constant {
	/** 应用数据库目录，以 "/" 结尾，由 AppContext 启动时设置 */
	public static String APP_DB_PATH;
}
