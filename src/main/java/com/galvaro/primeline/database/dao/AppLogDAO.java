/*
 * Stores application event logs in the app_log table of an SQLite database and reads them back.
 * Rows are written in one of two ways. insert copies a request model field by field. addLog fills
 * the device and staff columns from a Staff object and stamps the current time. FindAll returns
 * every row in rowid order. The two deleteById overloads remove rows that match on eventDate,
 * eventId and deviceId, so those three values act as the key for removing a logged event. All
 * methods share the sqLiteDatabase handle held by BaseDAO.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.AppLog;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.putapplog.request.putAppLogRequestModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * アプリログを扱うクラス
 * Database::app_logを操作する
 */
public class AppLogDAO extends BaseDAO<AppLog> implements Queryable<AppLog, putAppLogRequestModel> {

	/**
	 * Log tag used by debugLog. It is the runtime class name, so a subclass would log under its
	 * own name.
	 */
	String TAG = getClass().getName();

	/**
	 * Formats eventDate in addLog to millisecond precision. Each DAO instance holds one
	 * SimpleDateFormat, and SimpleDateFormat keeps mutable state, so one instance should not run
	 * addLog on several threads at once.
	 */
	SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * The handle is passed to BaseDAO, and every method below uses it as sqLiteDatabase.
	 */
	public AppLogDAO(SQLiteDatabase db) {
		super(db);
	}

	@Override
	public List<AppLog> FindAll() {
		// Rows are added in cursor order. An empty table gives an empty list, never null.
		List<AppLog> mAppLogs = new ArrayList<>();
		StringBuilder selectQueryLog = new StringBuilder();
		// Columns are read further down by name through getColumnIndex, so their order here does
		// not matter. Each name must exist in app_log, though: getColumnIndex returns -1 for an
		// unknown name, and the read then fails into the catch below.
		selectQueryLog.append(" SELECT                         ");
		selectQueryLog.append(" eventDate            ,    ");
		selectQueryLog.append(" eventId              ,    ");
		selectQueryLog.append(" deviceId             ,    ");
		selectQueryLog.append(" networkType          ,    ");
		selectQueryLog.append(" carrier              ,    ");
		selectQueryLog.append(" mobileType           ,    ");
		selectQueryLog.append(" userId               ,    ");
		selectQueryLog.append(" partnerCd            ,    ");
		selectQueryLog.append(" collectingPartnerCd  ,    ");
		selectQueryLog.append(" deviceStatusCd       ,    ");
		selectQueryLog.append(" arrangeActiveFlg     ,    ");
		selectQueryLog.append(" receptionNo          ,    ");
		selectQueryLog.append(" arrangeNo            ,    ");
		selectQueryLog.append(" carPartnerCd         ,    ");
		selectQueryLog.append(" carCd                ,    ");
		selectQueryLog.append(" telPartnerCd         ,    ");
		selectQueryLog.append(" mobileTel            ,    ");
		selectQueryLog.append(" notificationDeviceId ,    ");
		selectQueryLog.append(" actionResult         ,    ");
		selectQueryLog.append(" note                 ,    ");
		selectQueryLog.append(" sendDate             ,    ");
		selectQueryLog.append(" ROWID                 ");

		selectQueryLog.append(" FROM                          ");
		selectQueryLog.append(" app_log               ");
		// Ascending ROWID returns rows in the order SQLite assigned their row ids, which normally
		// follows insertion order.
		selectQueryLog.append("ORDER BY ROWID ASC");

		Cursor cursor = sqLiteDatabase.rawQuery(selectQueryLog.toString(), null);

		// looping through all rows and adding to list
		try {
			while (cursor.moveToNext()) {
				// Each row becomes a new AppLog. A NULL column leaves the matching field null,
				// because Cursor.getString returns null for it.
				AppLog mAppLog = new AppLog();
				mAppLog.setEventDate(cursor.getString(cursor.getColumnIndex("eventDate")));
				mAppLog.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
				mAppLog.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
				mAppLog.setNetworkType(cursor.getString(cursor.getColumnIndex("networkType")));
				mAppLog.setCarrier(cursor.getString(cursor.getColumnIndex("carrier")));
				mAppLog.setMobileType(cursor.getString(cursor.getColumnIndex("mobileType")));
				mAppLog.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				mAppLog.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
				mAppLog.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("collectingPartnerCd")));
				mAppLog.setDeviceStatusCd(cursor.getString(cursor.getColumnIndex("deviceStatusCd")));
				mAppLog.setArrangeActiveFlg(cursor.getString(cursor.getColumnIndex("arrangeActiveFlg")));
				mAppLog.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
				mAppLog.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));
				mAppLog.setCarPartnerCd(cursor.getString(cursor.getColumnIndex("carPartnerCd")));
				mAppLog.setCarCd(cursor.getString(cursor.getColumnIndex("carCd")));
				mAppLog.setTelPartnerCd(cursor.getString(cursor.getColumnIndex("telPartnerCd")));
				mAppLog.setMobileTel(cursor.getString(cursor.getColumnIndex("mobileTel")));
				mAppLog.setNotificationDeviceId(cursor.getString(cursor.getColumnIndex("notificationDeviceId")));
				mAppLog.setActionResult(cursor.getString(cursor.getColumnIndex("actionResult")));
				mAppLog.setNote(cursor.getString(cursor.getColumnIndex("note")));
				mAppLog.setSendDate(cursor.getString(cursor.getColumnIndex("sendDate")));

				mAppLogs.add(mAppLog);
			}
		} catch (Exception e) {
			// The exception is printed, not rethrown, so the caller gets the rows mapped before
			// the failure instead of an error.
			e.printStackTrace();
		}finally{
			// Closing in finally releases the cursor whether the loop ends normally or through the
			// catch.
			cursor.close();
		}

		return mAppLogs;
	}

	@Override
	public void insert(putAppLogRequestModel putAppLogRequestModel) {
		StringBuilder insertLog = new StringBuilder();
		// The statement names no columns, so its 21 placeholders (10 + 11) bind to app_log's
		// columns in table order. The array below must list its 21 values in that same order, from
		// eventDate to sendDate.
		insertLog.append("INSERT INTO app_log values(");
		insertLog.append("?,?,?,?,?,?,?,?,?,?,");
		insertLog.append("?,?,?,?,?,?,?,?,?,?,?)");

		// Getter results are passed unchanged, with no nullStringConvertSpace call. execSQL binds
		// a null element as SQL NULL.
		String paramLog[] = {
				putAppLogRequestModel.getEventDate(),
				putAppLogRequestModel.getEventId(),
				putAppLogRequestModel.getDeviceId(),
				putAppLogRequestModel.getNetworkType(),
				putAppLogRequestModel.getCarrier(),
				putAppLogRequestModel.getMobileType(),
				putAppLogRequestModel.getUserId(),
				putAppLogRequestModel.getPartnerCd(),
				putAppLogRequestModel.getCollectingPartnerCd(),
				putAppLogRequestModel.getDeviceStatusCd(),
				putAppLogRequestModel.getArrangeActiveFlg(),
				putAppLogRequestModel.getReceptionNo(),
				putAppLogRequestModel.getArrangeNo(),
				putAppLogRequestModel.getCarPartnerCd(),
				putAppLogRequestModel.getCarCd(),
				putAppLogRequestModel.getTelPartnerCd(),
				putAppLogRequestModel.getMobileTel(),
				putAppLogRequestModel.getNotificationDeviceId(),
				putAppLogRequestModel.getActionResult(),
				putAppLogRequestModel.getNote(),
				putAppLogRequestModel.getSendDate()
		};
		sqLiteDatabase.execSQL(insertLog.toString(), paramLog);

	}

	@Override
	public void update(AppLog entityBase) {

	}

	@Override
	public void deleteAll() {
		// Removes every row in a single statement. FindAll returns an empty list afterwards.
		sqLiteDatabase.execSQL("DELETE FROM app_log");
	}

	@Override
	public void deleteById(AppLog appLog) {
		// Every row that matches all three values is removed, and a row that differs in any one is
		// kept, even if only by milliseconds in eventDate. A null value binds as NULL, and "=
		// NULL" is never true in SQL, so nothing is deleted in that case.
		StringBuilder deleteQuery = new StringBuilder();
		deleteQuery.append("DELETE FROM  ");
		deleteQuery.append("  app_log ");
		deleteQuery.append("WHERE ");
		deleteQuery.append("  eventDate = ? and ");
		deleteQuery.append("  eventId   = ? and ");
		deleteQuery.append("  deviceId  = ?");

		String[] paramLog = {
				appLog.getEventDate(),
				appLog.getEventId(),
				appLog.getDeviceId()
		};

		sqLiteDatabase.execSQL(deleteQuery.toString(), paramLog);
	}

	/**
	 * Same delete as the AppLog overload, for callers that hold the three key values directly. The
	 * same NULL rule applies to each argument.
	 */
	public void deleteById(String eventDate, String eventId, String deviceId) {
		StringBuilder deleteQuery = new StringBuilder();
		deleteQuery.append("DELETE FROM  ");
		deleteQuery.append("  app_log ");
		deleteQuery.append("WHERE ");
		deleteQuery.append("  eventDate = ? and ");
		deleteQuery.append("  eventId   = ? and ");
		deleteQuery.append("  deviceId  = ?");

		String[] paramLog = {
				eventDate,
				eventId,
				deviceId
		};

		sqLiteDatabase.execSQL(deleteQuery.toString(), paramLog);
	}

	/**
	 * ログを書き込む
	 * @param eventId
	 * @param staff
	 * @param carrier
	 * @param mobileType
	 * @param networkType
	 * @param actionResult
	 * @param note
	 */
	public void addLog(String eventId, Staff staff, String carrier,
					   String mobileType, String networkType, String actionResult, String note){


		// The arguments go to the debug log first, so the entry is printed even if the insert
		// below throws.
		debugLog(eventId, staff,
				carrier, mobileType, networkType,
				actionResult, note);

		/**
		 * exec SQL
		 */
		StringBuilder insertLog = new StringBuilder();
		// The same 21-column positional insert as insert(), so the array below must keep table
		// column order.
		insertLog.append("INSERT INTO app_log values(");
		insertLog.append("?,?,?,?,?,?,?,?,?,?,");
		insertLog.append("?,?,?,?,?,?,?,?,?,?,?)");

		// Column order differs from the parameter order. networkType is column 4, after carrier
		// and mobileType. Columns 3 and 7 to 18 come from staff. A null staff gives each of those
		// columns nullStringConvertSpace("") instead, and sendDate, column 21, always gets that
		// same value.
		String paramLog[] = {
				nullStringConvertSpace(sdf.format(new Date())),
				nullStringConvertSpace(eventId),
				staff != null ? nullStringConvertSpace(staff.getDeviceId()):nullStringConvertSpace(""),
				nullStringConvertSpace(networkType),
				nullStringConvertSpace(carrier),
				nullStringConvertSpace(mobileType),
				staff != null ? nullStringConvertSpace(staff.getUserId()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getPartnerCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getCollectingPartnerCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getDeviceStatusCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getArrangeActiveFlg()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getReceptionNo()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getArrangeNo()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getCarPartnerCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getCarCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getTelPartnerCd()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getMobileTel()):nullStringConvertSpace(""),
				staff != null ? nullStringConvertSpace(staff.getNotificationDeviceId()):nullStringConvertSpace(""),
				nullStringConvertSpace(actionResult),
				nullStringConvertSpace(note),
				nullStringConvertSpace(""),
		};
		sqLiteDatabase.execSQL(insertLog.toString(), paramLog);
	}

	/**
	 * Builds a multi-line dump of the fields addLog stores, except eventDate, and writes it with
	 * Log.d. The 20 %s slots pair one to one with the 20 arguments, so a new line needs a new
	 * argument at the same position. Values skip nullStringConvertSpace, so a null prints as the
	 * text null, and sendDate is always printed empty.
	 */
	private void debugLog(String eventId, Staff staff, String carrier,
						  String mobileType, String networkType, String actionResult, String note){

		String debugLog = String.format(
				"EventID              : %s \n" +
						"deviceId             : %s \n" +
						"networkType          : %s \n" +
						"carrier              : %s \n" +
						"mobileType           : %s \n" +
						"userId               : %s \n" +
						"partnerCd            : %s \n" +
						"collectingPartnerCd  : %s \n" +
						"deviceStatusCd       : %s \n" +
						"arrangeActiveFlg     : %s \n" +
						"receptionNo          : %s \n" +
						"arrangeNo            : %s \n" +
						"carPartnerCd         : %s \n" +
						"carCd                : %s \n" +
						"telPartnerCd         : %s \n" +
						"mobileTel            : %s \n" +
						"notificationDeviceId : %s \n" +
						"actionResult         : %s \n" +
						"note                 : %s \n" +
						"sendDate             : %s \n ",
				eventId,
				staff != null ? staff.getDeviceId():"",
				networkType,
				carrier,
				mobileType,
				staff != null ? staff.getUserId():"",
				staff != null ? staff.getPartnerCd():"",
				staff != null ? staff.getCollectingPartnerCd():"",
				staff != null ? staff.getDeviceStatusCd():"",
				staff != null ? staff.getArrangeActiveFlg():"",
				staff != null ? staff.getReceptionNo():"",
				staff != null ? staff.getArrangeNo():"",
				staff != null ? staff.getCarPartnerCd():"",
				staff != null ? staff.getCarCd():"",
				staff != null ? staff.getTelPartnerCd():"",
				staff != null ? staff.getMobileTel():"",
				staff != null ? staff.getNotificationDeviceId():"",
				actionResult,
				note,
				""
		);

		Log.d(TAG, debugLog);
	}

	@Override
	public AppLog findbyId(AppLog entityBase) {
		return null;
	}
}
