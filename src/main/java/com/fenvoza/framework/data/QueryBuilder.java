/*
 * Holds one SQL statement with its arguments and runs it against the app's SQLite database to read
 * a single value.
 */
package com.fenvoza.framework.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QueryBuilder {
	private String sql;
	private String[] params;

	public QueryBuilder(String sql, Object... params) {
		this.sql = sql;
		// Arguments become strings for rawQuery's bind array; a null stays null.
		this.params = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			this.params[i] = params[i] == null ? null : params[i].toString();
		}
	}

	/** 返回第一行第一列的值，没有结果时返回 null */
	public String executeString() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = SQLiteHelper.getInstance().getDatabase(false);
			cursor = db.rawQuery(sql, params);
			// Only the first column of the first row is read; the finally block closes the cursor
			// even when the query throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
