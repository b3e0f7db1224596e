/*
 * Named string columns of one row, kept in insertion order; reading an absent name gives null.
 */
package com.fenvoza.framework.data;

import java.util.LinkedHashMap;

public class DataRow {
	private LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();

	public void insertColumn(String name, String value) {
		columns.put(name, value);
	}

	public void set(String name, String value) {
		// Same as insertColumn: a repeated name overwrites its value but keeps its first position
		// in the order.
		columns.put(name, value);
	}

	public String getString(String name) {
		return columns.get(name);
	}
}
