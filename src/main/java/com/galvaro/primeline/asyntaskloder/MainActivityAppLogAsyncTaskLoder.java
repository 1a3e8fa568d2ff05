/*
 * Uploads locally stored app log rows to the putAppLog API one at a time, then tidies the local
 * table. putAppLogs sends the rows in the order FindAll returns them, records the key of each
 * accepted row in deleteKeys and stops at the first failure. It keeps that failed row in updateLog
 * only if the row was stamped with a send date during this run. loadInBackground then deletes the
 * accepted rows and saves the stamped row inside one transaction, and reports SUCCESS even when
 * sending or the database work failed.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.R;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AppLogDAO;
import com.galvaro.primeline.database.models.AppLog;
import com.galvaro.primeline.http.putapplog.request.putAppLogRequestModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共通非同期処理 AppLog.
 * <p>
 * データ：App Log送信中
 */
public class MainActivityAppLogAsyncTaskLoder extends BaseActivityAsynTaskLoader {

    String TAG ="MainActivityAppLogAsyncTaskLoder";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Filled by putAppLogs and consumed by loadInBackground. putAppLogs clears this list and
     * updateLog at its start so a reused loader does not replay keys from an earlier run.
     */
    List<Map<String, String>> deleteKeys = new ArrayList<>();
    AppLog updateLog = null;


    /**
     * Map keys for the three values deleteById takes to identify one log row.
     */
    static final String TABLE_KEY_EVENT_DATE = "eventDate";
    static final String TABLE_KEY_EVENT_ID = "eventId";
    static final String TABLE_KEY_DEVICE_ID = "deviceId";

    /**
     * コンストラクタ
     *
     * @param context Context
     */
    public MainActivityAppLogAsyncTaskLoder(Context context) {
        super(context);
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground() {
        Log.d(TAG , String.valueOf(this.callType));

        Log.d(TAG,"---AppLogSendStart---");
        AsynTaskLoaderResponse asynTaskLoaderResponse = new AsynTaskLoaderResponse();

        try {
            this.TSQMobileDbOpenHelper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            this.sqLiteDatabase = this.TSQMobileDbOpenHelper.getWritableDatabase();
            AppLogDAO appLogDAO = new AppLogDAO(this.sqLiteDatabase);
            // Posting happens before the transaction starts, with the database already open; only
            // the deletes and the update run inside the transaction.
            putAppLogs(appLogDAO.FindAll());
            this.sqLiteDatabase.beginTransaction();
            for (Map<String, String> deleteKey : deleteKeys){
                appLogDAO.deleteById(deleteKey.get(TABLE_KEY_EVENT_DATE),deleteKey.get(TABLE_KEY_EVENT_ID),deleteKey.get(TABLE_KEY_DEVICE_ID));
            }
            if(updateLog != null){
                appLogDAO.update(updateLog);
            }
            // If any delete or the update throws, this line is skipped and endTransaction in the
            // finally block rolls back all of them together.
            this.sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            String mgs = e.getMessage();
            e.printStackTrace();
            Log.d(TAG,String.valueOf(mgs));
        } finally {
            if (this.sqLiteDatabase != null) {
                if (this.sqLiteDatabase.inTransaction()) this.sqLiteDatabase.endTransaction(); //トランザクションの終了
                this.sqLiteDatabase.close(); //DBを閉じる
            }
        }

        // These values are set even when the block above threw; rows that were not deleted stay in
        // the table for the next run.
        asynTaskLoaderResponse.setResultSet("RESULT",   "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE",   APIUtil.API_STATUS_CODE_SUCCESS);
        asynTaskLoaderResponse.setResultSet("MESSAGE", "");

        return asynTaskLoaderResponse;
    }

    /**
     * putAppLog APIへリクエスト
     *
     * @param appLogs 端末ログ一覧
     */
    public void putAppLogs(List<AppLog> appLogs){
        Log.d(TAG, "AppLog size : " + String.valueOf(appLogs.size()));
        Boolean isCreateMode = false;
        updateLog = null;
        deleteKeys.clear();

        for (AppLog appLog : appLogs) {
            isCreateMode = false;
            // A row with an empty send date gets the current time in the sdf pattern and is marked
            // as created in this run; getSendDate must not return null here.
            if(appLog.getSendDate().isEmpty()){
                appLog.setSendDate(sdf.format(new Date()));
                isCreateMode = true;
            }

            // リクエストモデル作成
            putAppLogRequestModel request = createAppLogRequestModel(appLog);

            // api呼び出し
            try {
                Response response = post(request);
                // The body is never read, so it is closed before the code is checked.
                response.body().close();
                // Example: with rows A, B, C where A gets 200 and B gets 500, deleteKeys holds A's
                // key, B becomes updateLog only if its send date was empty on entry, and C is not
                // sent.
                if(response.code() == APIUtil.HTTP_STATUS_CODE_OK) {
                    Log.d(TAG,"putAppLogs httpResponse"  + String.valueOf(response.code()));
                    Map<String, String> key = new HashMap<String, String>();
                    key.put(TABLE_KEY_EVENT_DATE  , request.getEventDate());
                    key.put(TABLE_KEY_EVENT_ID    , request.getEventId());
                    key.put(TABLE_KEY_DEVICE_ID   , request.getDeviceId());
                    deleteKeys.add(key);
                } else { // responseCodeがOK以外 or httpResponseでエラーが帰ってきた
                    Log.d(TAG,"putAppLogs httpResponse"  + String.valueOf(response.code()));
                    if(isCreateMode){
                        updateLog = appLog;
                    }
                    break;
                }

            } catch (IOException e){
                // Only IOException is caught here. Any other exception leaves putAppLogs and
                // reaches the catch in loadInBackground before the transaction starts, so no rows
                // are deleted.
                if(isCreateMode){
                    updateLog = appLog;
                }
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * putAppLog APIリクエストモデル作成
     */
    public putAppLogRequestModel createAppLogRequestModel(AppLog log) {

        // Builds a POST to the URL from the url_putapplog_api string resource and copies each
        // AppLog field one-to-one, including a send date that putAppLogs may have just stamped.
        putAppLogRequestModel request = new putAppLogRequestModel("post", getContext().getString(R.string.url_putapplog_api), getContext());
        Log.d(TAG , "createAppLogRequestModel");

        request.setEventDate(log.getEventDate());
        request.setEventId(log.getEventId());
        request.setDeviceId(log.getDeviceId());
        request.setNetworkType(log.getNetworkType());
        request.setCarrier(log.getCarrier());
        request.setMobileType(log.getMobileType());
        request.setUserId(log.getUserId());
        request.setPartnerCd(log.getPartnerCd());
        request.setCollectingPartnerCd(log.getCollectingPartnerCd());
        request.setDeviceStatusCd(log.getDeviceStatusCd());
        request.setArrangeActiveFlg(log.getArrangeActiveFlg());
        request.setReceptionNo(log.getReceptionNo());
        request.setArrangeNo(log.getArrangeNo());
        request.setCarPartnerCd(log.getCarPartnerCd());
        request.setCarCd(log.getCarCd());
        request.setTelPartnerCd(log.getTelPartnerCd());
        request.setMobileTel(log.getMobileTel());
        request.setNotificationDeviceId(log.getNotificationDeviceId());
        request.setActionResult(log.getActionResult());
        request.setNote(log.getNote());
        request.setSendDate(log.getSendDate());
        request.setOsType(ApplicationUtil.OS_TYPE_ANDROID); // Androidはデバイス種別が決まっているので設定しておく


        return request;
    }
}
