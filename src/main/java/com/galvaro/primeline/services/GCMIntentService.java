/*
 * Reads the signed-in staff record from the local SQLite database and uses it to post a push
 * result to a server. It also builds tapped-to-open notifications for MainActivity and passes log
 * entries to the application object. A comma-separated push payload is turned into a PutPushResult
 * POST request carrying the staff token. The request is sent through the shared httpClient field
 * with a bounded retry. createHttpClient only returns a client, so the caller must store it in
 * httpClient before sendPutPushResult runs.
 */
package com.galvaro.primeline.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.UserAgentInterceptor;
import com.galvaro.primeline.http.putpushresult.request.PutPushResultRequestModel;
import com.galvaro.primeline.http.putpushresult.response.PutPushResultResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GCMIntentService extends IntentService {

    public OkHttpClient httpClient;
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getName();

    public GCMIntentService(String name) {
        super(name);
    }
    /**
     * The system creates a manifest-declared service through its no-argument constructor, so this
     * one must stay.
     */
    public GCMIntentService() {
        super(GCMIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        final Context context = this.getApplicationContext();
        final SharedPreferences preferences = context.getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = preferences.edit();
    }

    /**
     * Returns the first row from the staff table, or null when the read fails for any exception.
     * An empty table makes get(0) throw IndexOutOfBoundsException, and that is caught here too.
     */
    protected Staff getStaff() {
        Staff staff = null;
        SQLiteDatabase db = null;

        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(
                    getApplicationContext(),
                    "tsq_mobile",
                    null,
                    DBUtil.DB_VERSION);

            db = helper.getWritableDatabase();
            // The read runs inside a transaction. If anything before setTransactionSuccessful
            // throws, endTransaction in the finally block rolls the transaction back.
            db.beginTransaction();

            StaffDAO dao = new StaffDAO(db);
            staff = dao.FindAll().get(0);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            String msg = e.getMessage();
        } finally {

            db.endTransaction();
            db.close();
        }

        return staff;

    }

    /**
     * Posting again with the same notificationId replaces the earlier notification instead of
     * adding a second one.
     */
    private void sendNotification(Context context, String message, int notificationId ){


        final int PENDING_REQUEST_CODE = 0; // 通常は0で十分
        final int FLAGS = 0; // 上記のActivityを渡すときと同じFlagを指定する。
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                PENDING_REQUEST_CODE,
                new Intent(context, com.galvaro.primeline.activity.MainActivity.class),
                FLAGS);

        // Creates an instance of Notification.Builder Class
        final Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker("通知テスト受信");
        builder.setContentTitle("GCM通知テスト");
        builder.setContentText(message);
        builder.setContentInfo("info");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(android.R.drawable.ic_menu_info_details);

        // Creates an instance of Notification Class.
        final Notification notification = builder.build();

        // Gets an instance of the NotificationManager service.
        final NotificationManager notificationManager;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notifying the event. The first param is id of Notification,
        // the second is the Notification object.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The auto-cancel flag is set just before this, so tapping the notification dismisses it
        // as well as opening MainActivity.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * The cast throws ClassCastException unless the application class is PrimeLineApplication.
     */
    public void addAppLog(String tag, String message, String detailMessage) {

        // Application (全体変数）
        PrimeLineApplication app = (PrimeLineApplication)getApplication();
        app.addAppLog(tag, message, detailMessage);

    }


    /**
     * Returns a new client and does not assign it to the httpClient field. Each timeout is given
     * in seconds. The network interceptor sets the User-Agent to the device model and OS release
     * joined by a slash.
     */
    public OkHttpClient createHttpClient(){

        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(ApplicationUtil.CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setReadTimeout(ApplicationUtil.READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(ApplicationUtil.WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.networkInterceptors().add( new UserAgentInterceptor(
                String.format( "%s/%s", Build.MODEL, Build.VERSION.RELEASE)));

        return httpClient;
    }


    /**
     * pushData must hold at least ten comma-separated fields. Index 0 is the mode, 1 the reception
     * number, 2 the arrange number and 9 the partner flag. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and a null staff from getStaff throws NullPointerException.
     */
    public Request createPutPushResultRequest(String pushData, String kbn, String note){

        // With no zone set, the send date is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Staff staff = getStaff();

        // split with no limit drops trailing empty strings. A payload with ten fields whose last
        // one is empty gives only nine elements, so reading index 9 throws.
        String[] pushdata = pushData.split(",");
        PutPushResultRequestModel requestData = new PutPushResultRequestModel("post", getString(R.string.url_putpushresult_api), getApplication());

        // 担当者
        requestData.setUserId(staff.getUserId());
        requestData.setDeviceId(staff.getDeviceId());

        // 受付No
        requestData.setReceptionNo(pushdata[1]);

        // 手配No
        requestData.setArrangeNo(pushdata[2]);

        // モード
        requestData.setMode(pushdata[0]);

        //パートナーフラグ
        requestData.setPartnerFlg(pushdata[9]);

        // 区分
        requestData.setKbn(kbn);

        // 書く区分の文字列
        requestData.setNote(note);

        // 送信日時
        requestData.setSendDate(sdf.format(new Date()));

        // リクエストデータ生成
        return new Request.Builder()
                .addHeader("Authorization", staff.getToken())
                .url(requestData.createRequestUrl())
                .post(requestData.createRequestBody())
                .build();

    }



    /**
     * The httpClient field must be set, e.g. from createHttpClient(), before this is called. There
     * is one attempt plus at most two retries, so three calls in all. Only the first response body
     * is parsed; retry bodies are closed unread. Returns the last response, or null if the first
     * call throws IOException.
     */
    public Response sendPutPushResult(String pushData, String kbn, String note) {

        // The request is built outside the try block, so exceptions from building it reach the
        // caller rather than being caught below.
        Request request = createPutPushResultRequest(pushData, kbn, note);
        Response response = null;

        try {
            // execute blocks until the response arrives, which is allowed here because
            // onHandleIntent runs on a worker thread.
            response = httpClient.newCall(request).execute();

            // string() reads the whole body and closes it, so the first response body can be
            // consumed only once.
            PutPushResultResponseModel responseData =
                    JSONUtils.ConvertJSONtoJavaObject(response.body().string(),
                            PutPushResultResponseModel.class);

            Log.d(TAG, responseData.getResponseMessage());

            // Retries run only when the first status is outside the 2xx range, and each one reuses
            // the same Request object.
            if (!response.isSuccessful()) {
                for (int index = 0; index < 2; index++) {
                    response = httpClient.newCall(request).execute();
                    // Closing the unread body releases the connection before the next attempt.
                    response.body().close();
                    if (response.isSuccessful())
                        break;
                }
            }


        } catch (IOException e) {
            // If a retry throws, response still holds the earlier unsuccessful response, and that
            // is what gets returned.
            e.printStackTrace();
        }

        return response;
    }
}
