/*
 * List of DataRow objects, iterated in insertion order. Every index method goes straight to the
 * ArrayList, so a bad index throws IndexOutOfBoundsException; get and getDataRow return the same
 * row.
 */
package com.fenvoza.framework.data;

import java.util.ArrayList;
import java.util.Iterator;

public class DataTable implements Iterable<DataRow> {
	private ArrayList<DataRow> rows = new ArrayList<DataRow>();

	public void insertRow(DataRow row) {
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow get(int row) {
		return rows.get(row);
	}

	public DataRow getDataRow(int row) {
		return rows.get(row);
	}

	/**
	 * Changes the stored row itself, not a copy.
	 */
	public void set(int row, String column, String value) {
		rows.get(row).set(column, value);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
