/*
 * Hands out SQLite database handles through one shared instance. It uses an open helper when one
 * has been set, and otherwise opens the health.db file under the app database path directly.
 */
package com.fenvoza.framework.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvoza.healthcommunication.app.Constant;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SQLiteHelper {
	private Lock lock = new ReentrantLock();
	private static SQLiteHelper instance;
	protected SQLiteOpenHelper helper;

	public static SQLiteHelper getInstance() {
		if (instance == null) {
			instance = new SQLiteHelper();
		}

		return instance;
	}


	/**
	 * The lock covers only the opening step; the returned handle is used outside it. Without a
	 * helper, a write request opens with only the no-localized-collators flag, which opens the
	 * database read-write.
	 */
	public SQLiteDatabase getDatabase(boolean canWrite) {
		lock.lock();
		try {
			if (helper != null) {
				return canWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
			}
			String dbPath = Constant.APP_DB_PATH+"health.db";
			return canWrite ? SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS) : SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		} finally {
			lock.unlock();
		}
	}
}
