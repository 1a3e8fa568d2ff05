/*
 * Resends the locations buffered in SQLite, newest first, and removes from the buffer each one the
 * server accepted. loadInBackground opens tsq_mobile, takes the first Staff row for its token and
 * passes every buffered Location to putLocation. putLocation posts them one by one and collects
 * the send dates of accepted rows in deleteKeys, which are then deleted in a single transaction.
 * The response always reports SUCCESS, and no call type is set on it.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvaro.primeline.R;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.models.Location;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 位置情報送信（リアルタイムにエラーとなった位置情報）の非同期処理
 * 位置情報をまとめて送信する
 * 送信に成功した位置情報はDBから削除する。
 */
public class MainActivityLocationBufferAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityLocationBufferAsynTaskLoder(Context context) {
		super(context);
	}
	
	/**
	 * Holds the send dates accepted in the current run. putLocation fills it and loadInBackground
	 * reads it, so putLocation must run first on the same instance.
	 */
	List<String> deleteKeys = new ArrayList<String>();

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
		
		SQLiteDatabase db = null;
		try {
			Log.d("LocationBufSendStart", "---LocationBufSendStart---");
			TSQMobileDBOpenHelper databaseHelper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
			db = databaseHelper.getWritableDatabase();
			StaffDAO staffDAO = new StaffDAO(db);
			LocationDAO locationDAO = new LocationDAO(db);

			List<Staff> staffList = staffDAO.FindAll();
			// An empty staff table makes get(0) throw. The catch then skips both sending and
			// deleting.
			Staff staff = staffList.get(0);

			List<Location> locateList = locationDAO.FindAllOrderBySenddateNewest();
			
			// 位置情報送信を行う
			putLocation(locateList, staff);
			
			// 送信済みの位置情報を削除する
			Location location = new Location();
			// The transaction opens only after all network sends have finished. A failure during
			// deletion rolls back every deletion in this run.
			db.beginTransaction();
			for(String key:deleteKeys){
				// One Location object is reused for every key, and only its send date is set.
				location.setSendDate(key);
				locationDAO.deleteById(location);
			}
			
			Log.d("LocationBufListSize", String.valueOf(locationDAO.FindAllOrderBySenddateNewest().size()));
			
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			e.getMessage();
		}
		finally {
			if (db != null) {
				if (db.inTransaction()) db.endTransaction();
				db.close();
			}
		}

		// These values are set whatever happened above, even when nothing was sent or deleted, so
		// RESULT does not reflect the sends.
		response.setResultSet("RESULT", "SUCCESS");
		response.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);
		response.setResultSet("MESSAGE", "");
		
		return response;
	}
	
	/**
	 * Stops at the first non-200 status, which leaves that row and all older rows buffered. For
	 * example, with rows A (newest), B and C, A gets 200 and B gets 500, so deleteKeys is [A] and
	 * B and C stay. An IOException only skips that row and the loop goes on. Other exceptions
	 * propagate to loadInBackground, whose catch then skips all deletion.
	 */
	public void putLocation( List<Location> locateList, Staff staff){
		
		// 送信済み処理を行ったキーリストをクリアする
		deleteKeys.clear();
		
		// Bufferに保存されたデータを順に送信し、送信に成功したデータと対応するキーを保存する。
		// HTTPエラーが返った時点で送信を打ち切る。
		for(Location loc:locateList){
			Log.d("LocationBufListSize", String.valueOf(locateList.size()));
			LocationDataRequestModel request = createLocationDataRequestModel(loc, staff);

			try {
				Response httpResponse = this.post(request);
				// The body is closed unread, and the status code can still be read afterwards.
				httpResponse.body().close();
				if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
					deleteKeys.add(request.getSendDate());
				}
				else{
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 位置情報送信API用のリクエストモデルを生成する
	 * @param location 保存された位置情報
	 * @param staff スタッフ情報
	 * @return リクエストモデル
	 */
	public LocationDataRequestModel createLocationDataRequestModel(Location location, Staff staff){

		// Builds a fresh request from the stored row and takes the token from the current staff
		// record, not from the row. The send date is copied so that putLocation can record it as
		// the deletion key.
		LocationDataRequestModel model = new LocationDataRequestModel("post", getContext().getString(R.string.url_locationdata_api), getContext());
		model.setToken(staff.getToken());
		model.setUserId(location.getUserId());
		model.setDeviceId(location.getDeviceId());
		model.setLongitude(location.getLongitude());
		model.setLatitude(location.getLatitude());
		model.setAccuracy(location.getAccuracy());
		model.setAltitude(location.getAltitude());
		model.setSpeed(location.getSpeed());
		model.setBearing(location.getBearing());
		model.setLocateDate(location.getLocateDate());
		model.setGpsStatusCd(location.getGpsStatusCd());
		model.setDeviceStatusCd(location.getDeviceStatusCd());
		model.setReceptionNo(location.getReceptionNo());
		model.setArrangeNo(location.getArrangeNo());
		model.setSendDate(location.getSendDate());

		return model;
	}
}
