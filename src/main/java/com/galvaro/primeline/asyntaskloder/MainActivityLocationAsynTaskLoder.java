/*
 * Posts one real-time location to the server in the background and, when the send fails, buffers
 * that location in the local SQLite database. loadInBackground presets RESULT to ERROR, fixes the
 * location call type and calls postLocation, which fills RESULT, CODE, MESSAGE and RESPONSE. On a
 * non-200 status or any exception, postLocation hands the same inherited request to LocationSave.
 * LocationSave inserts it unless a row with that send date already exists, then trims the oldest
 * row when the count exceeds the limit in the system table.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.models.Location;
import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;
import com.galvaro.primeline.http.locationdata.response.LocationDataResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * 位置情報送信（リアルタイム）の非同期処理
 * 位置情報はこまめな送信の為、エラー時、位置情報をDBに保存する。
 */
public class MainActivityLocationAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityLocationAsynTaskLoder(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();

		response.setResultSet("RESULT", "ERROR");
		
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_LOCATION);
		//位置情報送信APIアクセス
		postLocation(response);

		return response;
	}

	/**
	 * 位置情報送信
	 */
	private void postLocation(AsynTaskLoaderResponse response) {
		Log.d("LocationSend", "---");
		try {
			// APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				String json = httpResponse.body().string();
				LocationDataResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, LocationDataResponseModel.class);

				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
			}
			else {
				httpResponse.body().close();
				// A non-200 reply is reported as ERROR, the same value as the preset, and the
				// location is buffered after the body is closed.
				response.setResultSet("RESULT", "ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
				
				// 送信結果がHTTPエラーの場合、位置情報をバッファー用のSQLiteに保存する
				LocationSave(request);
			}
		} catch (Exception e) {
			// LocationSave also runs here when a 200 reply fails to parse, so the location is
			// buffered even though the server answered with success.
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
			// 送信時に例外が発生した場合も、位置情報をバッファー用のSQLiteに保存する
			LocationSave(request);
		}
	}

	/**
	 * Opens its own writable connection to tsq_mobile and does the insert and trim in one
	 * transaction. Any exception, including a request that is not a LocationDataRequestModel, is
	 * swallowed, finally rolls back the transaction and nothing is saved.
	 */
	private void LocationSave(APIRequestModel request){
		
		
		SQLiteDatabase db = null;
		try {
			TSQMobileDBOpenHelper databaseHelper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
			db = databaseHelper.getWritableDatabase();
			LocationDAO locationDAO = new LocationDAO(db);
			SystemDAO systemDAO = new SystemDAO(db);
			db.beginTransaction();
			
			// Only the first system row is read, to supply the save limit. An empty system table
			// throws here, so nothing is stored.
			com.galvaro.primeline.database.models.System system = systemDAO.FindAll().get(0);

			// 送信日時が同じデータはINSERTしない
			if(locationDAO.findbySendDate(((LocationDataRequestModel) request).getSendDate()) == null){
				locationDAO.insert((LocationDataRequestModel)request);
			}
			
			// 位置情報を取得
			List<Location> locationList = locationDAO.FindAllOrderBySenddateNewest();
			// The list is read after the insert, so it already counts the new row.
			Log.d("LocationListSizeBefore", String.valueOf(locationList.size()));
			
			// システムマスタ＞システム情報に設定された件数を位置情報取得件数が上回る場合、
			// 最も古い位置情報を削除する
			if(locationList.size() > system.getlocationSaveCount()){
				// The list is sorted newest first, so the last element is the oldest. Only one row
				// is deleted per call: with a limit of 100, 101 rows drop to 100, but 103 rows
				// only drop to 102.
				Location key = locationList.get(locationList.size() - 1);
				Log.d("Oldest SendDate:", key.getSendDate());
				locationDAO.deleteById(key);
			}

			Log.d("LocationListSizeAfter", String.valueOf(locationDAO.FindAllOrderBySenddateNewest().size()));
			// Reached only when every step succeeded. Otherwise endTransaction in finally rolls
			// back both the insert and the delete.
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			e.getMessage();
		}
		finally {
			if (db != null) {
				// inTransaction covers the case where getWritableDatabase or the DAO setup threw
				// before beginTransaction ran.
				if (db.inTransaction()) db.endTransaction();
				db.close();
			}
		}
	}
}
