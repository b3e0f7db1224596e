/*
 * Application start-up: records the device's own network address in a static field and makes sure
 * the bundled SQLite database file exists, copying it from the raw resource on first launch. It
 * sets Constant.APP_DB_PATH, the database directory, before the copy.
 */
package com.fenvoza.healthcommunication.app;

import android.app.Application;

import com.example.healthcommunication.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AppContext extends Application {
	/**
	 * Set in onCreate; null when no non-loopback address is found.
	 */
	public static String ipAddress;

	@Override
	public void onCreate() {
		super.onCreate();
		ipAddress = localAddress();
		File db = getDatabasePath("health.db");
		// getParent drops the file name, so this is the directory plus a trailing "/".
		Constant.APP_DB_PATH = db.getParent() + "/";
		// 首次启动时把自带的本地数据库放到 APP_DB_PATH
		if (!db.exists()) {
			// Copied only when missing, so later changes to the database survive restarts; the
			// directory may not exist before the first database is opened.
			db.getParentFile().mkdirs();
			try (InputStream in = getResources().openRawResource(R.raw.health);
					OutputStream out = new FileOutputStream(db)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 设备自己的地址：网卡上第一个非回环地址，IPv4 优先
	private static String localAddress() {
		String first = null;
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address.isLoopbackAddress()) {
						continue;
					}
					// An IPv4 address returns at once; the first other address is kept as a
					// fallback, and null comes back when there is none.
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
					if (first == null) {
						first = address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return first;
	}
}
