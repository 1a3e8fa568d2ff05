/*
 * Keeps break-reason master records in the break_reason table. insert stores one downloaded
 * record, of the HTTP response type, as a three-column row. deleteAll empties the table. FindAll
 * reads every row back as a BreakReason model through the BaseDAO database handle.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.BreakReason;

import java.util.ArrayList;
import java.util.List;

public class BreakReasonDAO extends BaseDAO<BreakReason> implements Queryable<BreakReason, com.galvaro.primeline.http.masterdownload.response.BreakReason>{
	public BreakReasonDAO(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase);
	}

	public BreakReasonDAO(SQLiteDatabase sqLiteDatabase, BreakReason breakReason) {
		super(sqLiteDatabase, breakReason);
	}

	@Override
	public List<BreakReason> FindAll() {
		List<BreakReason> breakReasons = new ArrayList<>();

		StringBuilder selectQuery = new StringBuilder();
		selectQuery.append("SELECT ");
		selectQuery.append("  breakReasonCd, ");
		selectQuery.append("  breakReasonName, ");
		selectQuery.append("  breakReasonRyakuName");
		selectQuery.append(" FROM ");
		selectQuery.append("  break_reason ");

		// The query has no WHERE or ORDER BY, so every row comes back in the order SQLite yields.
		// Callers that need a fixed order must sort the list, and an empty table gives an empty
		// list.
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery.toString(), null);

		// looping through all rows and adding to list
		while (cursor.moveToNext()) {
			BreakReason breakReason = new BreakReason();
			// Columns are found by name, so setter order is free. A NULL column gives a null
			// field.
			breakReason.setBreakReasonCd(cursor.getString(cursor.getColumnIndex("breakReasonCd")));
			breakReason.setBreakReasonName(cursor.getString(cursor.getColumnIndex("breakReasonName")));
			breakReason.setBreakReasonRyakuName(cursor.getString(cursor.getColumnIndex("breakReasonRyakuName")));

			breakReasons.add(breakReason);
		}
		cursor.close();

		return breakReasons;
	}

	@Override
	public void insert(com.galvaro.primeline.http.masterdownload.response.BreakReason breakReason) {
		StringBuilder insertQuery = new StringBuilder();
		insertQuery.append("INSERT INTO ");
		// The statement names no columns, so the three values must follow table order:
		// breakReasonCd, breakReasonName, then breakReasonRyakuName, as the array below lists
		// them.
		insertQuery.append("  break_reason values(?,?,?)");

		String[] params = {
				nullStringConvertSpace(breakReason.getBreakReasonCd()),
				nullStringConvertSpace(breakReason.getBreakReasonName()),
				nullStringConvertSpace(breakReason.getBreakReasonRyakuName())
		};

		sqLiteDatabase.execSQL(insertQuery.toString(), params);
	}

	@Override
	public void update(BreakReason breakReason) {

	}

	@Override
	public void deleteAll() {
		sqLiteDatabase.execSQL("DELETE FROM break_reason");
	}

	@Override
	public void deleteById(BreakReason breakReason) {

	}

	@Override
	public BreakReason findbyId(BreakReason breakReason) {
		return null;
	}
}
