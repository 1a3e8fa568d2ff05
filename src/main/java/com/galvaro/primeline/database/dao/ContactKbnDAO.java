/*
 * Keeps contact-category master records in the contact_kbn table as two-column rows of
 * contactKbnCd and contactKbnName. insert adds one downloaded record of the HTTP response type.
 * deleteAll empties the table. FindAll maps every row to a ContactKbn model through the BaseDAO
 * database handle.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.ContactKbn;

import java.util.ArrayList;
import java.util.List;

public class ContactKbnDAO extends BaseDAO<ContactKbn> implements Queryable<ContactKbn, com.galvaro.primeline.http.masterdownload.response.ContactKbn>{
	public ContactKbnDAO(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase);
	}

	public ContactKbnDAO(SQLiteDatabase sqLiteDatabase, ContactKbn contactKbn) {
		super(sqLiteDatabase, contactKbn);
	}

	@Override
	public List<ContactKbn> FindAll() {
		List<ContactKbn> contactKbns = new ArrayList<>();

		StringBuilder selectQuery = new StringBuilder();
		selectQuery.append("SELECT ");
		selectQuery.append("  contactKbnCd, ");
		selectQuery.append("   contactKbnName");
		selectQuery.append(" FROM ");
		selectQuery.append("  contact_kbn ");

		// With no WHERE or ORDER BY, every row is returned in the order SQLite yields. An empty
		// table gives an empty list, not null.
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery.toString(), null);

		// looping through all rows and adding to list
		while (cursor.moveToNext()) {
			ContactKbn contactKbn = new ContactKbn();
			// Columns are looked up by name. A NULL column leaves the field null, because
			// Cursor.getString returns null for it.
			contactKbn.setContactKbnCd(cursor.getString(cursor.getColumnIndex("contactKbnCd")));
			contactKbn.setContactKbnName(cursor.getString(cursor.getColumnIndex("contactKbnName")));

			contactKbns.add(contactKbn);
		}
		cursor.close();

		return contactKbns;
	}

	@Override
	public void insert(com.galvaro.primeline.http.masterdownload.response.ContactKbn contactKbn) {
		StringBuilder insertQuery = new StringBuilder();
		insertQuery.append("INSERT INTO ");
		// The statement names no columns, so the two values must match table order, code before
		// name, as the array below keeps them.
		insertQuery.append("  contact_kbn values(?,?)");

		String[] params = {
				nullStringConvertSpace(contactKbn.getContactKbnCd()),
				nullStringConvertSpace(contactKbn.getContactKbnName()),
		};

		sqLiteDatabase.execSQL(insertQuery.toString(), params);
	}

	@Override
	public void update(ContactKbn contactKbn) {

	}

	@Override
	public void deleteAll() {
		// Clears every contact category in one statement, after which FindAll returns an empty
		// list.
		sqLiteDatabase.execSQL("DELETE FROM contact_kbn");
	}

	@Override
	public void deleteById(ContactKbn contactKbn) {

	}

	@Override
	public ContactKbn findbyId(ContactKbn contactKbn) {
		return null;
	}
}
