/*
 * Receives Firebase push messages that carry a comma-separated dispatch record, and uses the main
 * screen's static flags, the staff row's login date and a stored registration flag to decide
 * whether to bring the main screen forward, raise a system notification or turn the message away.
 * Each message whose staff row loads is first reported to the push-result API as received. A
 * message that is turned away is reported again with a reason note and is written to the
 * application's app log. Automatic-dispatch messages that arrive while the app is in the
 * background repeat their notification on a timer, until a stop timer or the application's
 * notification callback cancels both timers.
 */
package com.galvaro.primeline.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.UserAgentInterceptor;
import com.galvaro.primeline.http.putpushresult.request.PutPushResultRequestModel;
import com.galvaro.primeline.http.putpushresult.response.PutPushResultResponseModel;
import com.galvaro.primeline.receiver.NotificationAlarm;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/***************************************
 * FCMメッセージ受信サービスクラス
 ***************************************/
public class FCMIntentService extends FirebaseMessagingService implements PrimeLineApplication.NotificationListener {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getName();

    /***************************************
     * HTTPクライアント
     ***************************************/
    public OkHttpClient httpClient;

    /***************************************
     * 定期通知タイマー
     ***************************************/
    protected java.util.Timer notificationTimer = null;

    /***************************************
     * 定期通知タイマーハンドラ
     ***************************************/
    protected android.os.Handler notificationTimerHander = new android.os.Handler();

    /***************************************
     * 定期通知停止用タイマー
     ***************************************/
    protected java.util.Timer notificationStopTimer = null;

    /***************************************
     * 定期通知停止用タイマーハンドラ
     ***************************************/
    protected android.os.Handler notificationStopTimerHander = new android.os.Handler();


    /***************************************
     *  GCMメッセージサーバ削除
     ***************************************/
    @Override
    public void onDeletedMessages() {

        // Firebase calls this when the server has dropped pending messages, so there is no message
        // text to log and the raw-message template gets an empty string.
        addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_SERVER_ERROR, "", String.format(getString(R.string.app_log_gcm_raw_message), ""));

        super.onDeletedMessages();
    }

    /***************************************
     *  GCM送信エラー
     * @param msgId メッセージID
     * @param error エラー：java.lang.Exception
     ***************************************/
    @Override
    public void onSendError(final String msgId, final Exception error) {

        // Only the upstream message id fills the raw-message template; the exception itself is
        // passed on to the superclass and not logged here.
        addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_SERVER_ERROR_MESSAGE_DELETE, "", String.format(getString(R.string.app_log_gcm_raw_message), msgId));

        super.onSendError(msgId, error);
    }

    /***************************************
     *  GCMのメッセージを受信した際に発行されます。
     ***************************************/
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM: onMessageReceived");
        Staff staff;
        ((PrimeLineApplication)getApplicationContext()).addNotificationListener(this);

        final Context context = getApplicationContext();
        // MODE_PRIVATE is zero, so the sum is just the multi-process flag, which makes the
        // preferences reload from disk when other processes have written them.
        final SharedPreferences predf = getApplicationContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = predf.edit();
        remoteMessage.getMessageType();

        Calendar cal = Calendar.getInstance();
        // Calendar.set leaves the millisecond field at its current value. Any auth date at or
        // before this moment is treated as not logged in by the three tests below.
        cal.set(2000, 0, 1, 0, 0, 0);

        final Date nullDate = cal.getTime();

        // Must be assigned before the first sendPutPushResult call below, which uses this field to
        // run its requests.
        httpClient = createHttpClient();

        Log.d(TAG, "FCM: activeFlg=" + MainActivity.ActiveFlg);
        Log.d(TAG, "FCM: GCMExclusionFlg=" + MainActivity.GCMExclusionFlg);

        //GCM受信処理.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            //メッセージ取得
            final String notidata = remoteMessage.getData().get("message");
            //最新GCMメッセージとして保持する.
            editor.putString(ApplicationUtil.SPK_GCM_RECIVE_MESSAGE, notidata);
            // commit writes synchronously, so the message is on disk before the main screen reads
            // it back.
            editor.commit();

            MainActivity.BackgroundNotificationDate = null;

            staff = getStaff();
            // Without a staff row nothing is reported or shown, because building the push-result
            // request needs the staff's ids and token.
            if (staff == null){
                return;
            }
            // GCMプッシュ結果送信処理.
            sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_RECEIVE, "");

            // Field layout used in this file: 0 is the kind, 1 the reception number, 2 the arrange
            // number, 7 the notification id and 9 the partner flag. Field 7 goes through
            // Integer.valueOf, so a non-numeric value throws NumberFormatException.
            final String lineList[] = notidata.split(",");

            // Maps the kind to a drop event that is logged only when the message is turned away. A
            // kind outside the four known values gives an empty event string.
            final String APP_LOG_EVENT_PUSH = lineList[0].equals(ApplicationUtil.GCM_KIND_AUTO) ? ApplicationUtil.APP_LOG_EVENT_PUSH_AUTO_ARRANGE_DROP :
                    (lineList[0].equals(ApplicationUtil.GCM_KIND_MANUAL) ? ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_DROP :
                            (lineList[0].equals(ApplicationUtil.GCM_KIND_UPDATE) ? ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_UPDATE_DROP :
                                    (lineList[0].equals(ApplicationUtil.GCM_KIND_CANCEL) ? ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_CANCEL_DROP : "")));
            Intent in;

            // For example, ActiveFlg 1, an auth date after 2000-01-01 and exclusion flag 0 select
            // this branch. The same screen state with a non-zero exclusion flag is reported as
            // busy, and with an old auth date as not logged in.
            if (MainActivity.ActiveFlg == 1
                    && (staff.getAuthDate().after(nullDate)) && MainActivity.GCMExclusionFlg == 0){
                //メイン画面がアクティブ状態且つログイン済みで案件対応中でない場合

                if (!isForground()) {

                    Log.d(TAG, "FCM: バックグラウンドなので通知を送信（メイン画面がアクティブ）");
                    MainActivity.GCMBackgroundFlg = 1;
                    MainActivity.BackgroundNotificationDate = new Date(System.currentTimeMillis());
                    // Automatic dispatch repeats its notification on the timer; every other kind
                    // raises a single alarm.
                    if(lineList[0].equals(ApplicationUtil.GCM_KIND_AUTO)) {
                        setNotificationTimer(PrimeLineApplication.getInstance().getApplicationContext(), lineList[0], Integer.valueOf(lineList[7]), notidata);
                    }
                    else{
                        NotificationAlarm.alerm(PrimeLineApplication.getInstance().getApplicationContext(), lineList[0], Integer.valueOf(lineList[7]), notidata);
                    }
                }
                else {

                    Log.d(TAG, "FCM: フォグラウンドなのでメイン画面表示（メイン画面がアクティブ）");
                    //メインアクティビティを起動.
                    in = new Intent(FCMIntentService.this, MainActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // REORDER_TO_FRONT brings a running MainActivity instance forward rather than
                    // stacking a new one, and then the message is handed to it through the static
                    // showFcmMessage.
                    startActivity(in);
                    MainActivity.showFcmMessage(context, notidata);
                }

            } else if (MainActivity.ActiveFlg == 1
                    && (staff.getAuthDate().after(nullDate)) && MainActivity.GCMExclusionFlg != 0) {
                //メイン画面がアクティブ状態、且つログイン済みで案件対応中の場合
                Log.d(TAG, "FCM: 案件対応中（メイン画面がアクティブ）");
                //アプリログ送信（案件対応中）
                addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_ALREADY_GET_MESSAGE, "", "");

                //アプリログ送信
                addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));

                //GCMプッシュ結果送信処理
                sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "ダイアログ表示中");

            } else if (MainActivity.ActiveFlg == 1
                    &&(!(staff.getAuthDate().after(nullDate)))) {
                //メイン画面がアクティブ状態で、且つ未ログインの場合
                Log.d(TAG, "FCM: 未ログイン（メイン画面がアクティブ）");
                //アプリログ送信（未ログイン）
                addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_NOT_LOGIN, "", "");

                //アプリログ送信
                addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));

                //GCMプッシュ結果送信処理
                sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "未ログイン");

            } else {
                //メイン画面が非アクティブ状態の場合
                boolean registFlg;
                // getBoolean throws ClassCastException if the key holds another type, and any
                // failure here counts as not registered.
                try {
                    registFlg = predf.getBoolean(ApplicationUtil.SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    registFlg = false;
                }

                // This path is taken when the main screen is not active. Only a true flag leads on
                // to the arrange-state filters and display.
                if(registFlg) {
                    final String[] received = notidata.split(",");
                    // With arranging ON, new AUTO or MANUAL dispatches are refused as a case
                    // already in progress, while UPDATE and CANCEL pass through. With it OFF,
                    // UPDATE and CANCEL are refused because the device holds no case. Any other
                    // flag value filters nothing.
                    if (staff.getArrangeActiveFlg().equals(ApplicationUtil.DEVICE_WORK_ACTIVE_FLG_ON)) {
                        if (ApplicationUtil.GCM_KIND_AUTO.equals(received[0]) || ApplicationUtil.GCM_KIND_MANUAL.equals(received[0])) {
                            /* 自動手配中OR手動手配中、手動:手配受信*/
                            Log.d(TAG, "FCM: 自動手配・手動手配受信：案件対応中（メイン画面が非アクティブ）");
                            //アプリログ送信（案件対応中）
                            addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_ALREADY_GET_MESSAGE, "", "");
                            //アプリログ送信
                            addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));
                            //GCMプッシュ結果送信処理
                            sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "案件対応中");
                            // Returning here skips display; the receive report has already gone
                            // out at the top.
                            return;
                        }
                        /* 自動手配中の場合には、キャンセル受信も受け取る */
                    } else if(staff.getArrangeActiveFlg().equals(ApplicationUtil.DEVICE_WORK_ACTIVE_FLG_OFF)) {
                        if (ApplicationUtil.GCM_KIND_UPDATE.equals(received[0]) || ApplicationUtil.GCM_KIND_CANCEL.equals(received[0])) {
                            /* 手動手配中ではないが、手動:手配更新、キャンセル受信*/
                            Log.d(TAG, "FCM: 更新、キャンセル受信：案件非対応（メイン画面が非アクティブ）");
                            //アプリログ送信
                            addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));
                            //GCMプッシュ結果送信処理
                            sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "タブレット側で対象案件を持っておりません");
                            return;
                        }
                    }

                    // Same background-or-foreground choice as the active-screen branch, with the
                    // same AUTO timer versus single alarm split.
                    if (!isForground()) {
                        //バックグラウンドなので通知送信
                        Log.d(TAG, "FCM: バックグラウンドなので通知を送信（メイン画面が非アクティブ）");
                        MainActivity.GCMBackgroundFlg = 1;
                        MainActivity.BackgroundNotificationDate = new Date(System.currentTimeMillis());
                        if (received[0].equals(ApplicationUtil.GCM_KIND_AUTO)) {
                            setNotificationTimer(PrimeLineApplication.getInstance().getApplicationContext(), received[0], Integer.valueOf(received[7]), notidata);
                        }else{
                            NotificationAlarm.alerm(PrimeLineApplication.getInstance().getApplicationContext(), received[0], Integer.valueOf(received[7]), notidata);
                        }
                    }
                    else {
                        Log.d(TAG, "FCM: フォグラウンドなのでメイン画面表示（メイン画面が非アクティブ）");
                        // Unlike the active-screen foreground path, this one also marks the
                        // background flag before opening the screen.
                        MainActivity.GCMBackgroundFlg = 1;
                        //メインアクティビティを起動.
                        in = new Intent(FCMIntentService.this, MainActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(in);
                        MainActivity.showFcmMessage(context, notidata);
                    }
                }
                else
                {
                    // With registration unset, the same auth-date test separates a missing login
                    // from a logged-in device whose vehicle is not yet registered.
                    if (!staff.getAuthDate().after(nullDate)){
                        //未ログイン
                        Log.d(TAG, "FCM: 未ログイン（メイン画面が非アクティブ）");
                        //アプリログ送信（未ログイン）
                        addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_NOT_LOGIN, "", "");

                        //アプリログ送信
                        addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));

                        //GCMプッシュ結果送信処理
                        sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "未ログイン");
                    }
                    else{
                        //車両未登録
                        Log.d(TAG, "FCM: 車両登録前（メイン画面が非アクティブ）");
                        //アプリログ送信（車両未登録）
                        addAppLog(ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_UNTIL_REGISTER_CAR, "", "");

                        //アプリログ送信
                        addAppLog(APP_LOG_EVENT_PUSH, "", String.format(getString(R.string.app_log_gcm_raw_message), notidata));
                        //GCMプッシュ結果送信処理
                        sendPutPushResult(notidata, ApplicationUtil.FCM_KBN_NO_DIALOG, "車両未登録");
                    }
                }
            }
        }
    }

    /**
     * Synchronized with stopNotificationTimer so that the two timer fields are not replaced while
     * the other method is using them. The repeating task starts at once and reruns every
     * NOTIFY_REPERT_INTERVAL seconds. Each run posts to a Handler bound to the looper of the
     * thread that constructed the service, so the alarm is raised there and not on the timer
     * thread.
     */
    public synchronized void setNotificationTimer(final Context context, final String gcmKind, final Integer notificationId, final String fcmMessage)
    {
        //GCMタイマー開始
        if(notificationTimer == null){
            // The timer uses a daemon thread. If a timer already exists, another repeating task is
            // added to it, so two automatic messages inside one window notify side by side.
            notificationTimer = new Timer(true);
        }
        notificationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //定期通知ハンドラ設定
                notificationTimerHander.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "### 通知をタイマーで表示");
                        NotificationAlarm.alerm(context, gcmKind, notificationId, fcmMessage);
                    }
                });
            }
        }, 0, ApplicationUtil.NOTIFY_REPERT_INTERVAL * 1000);

        //GCM停止用タイマー開始
        if(notificationStopTimer == null){

            // The stop timer is created only when none is pending, so its deadline counts from the
            // first message of a run and is not pushed back by later ones.
            notificationStopTimer = new Timer(true);

            // Delay is count times interval seconds minus one second. For example, count 3 and
            // interval 10 give 29000 ms; the repeats fire at 0, 10000 and 20000 ms, and stopping
            // before 30000 prevents a fourth.
            notificationStopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notificationStopTimerHander.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancels both timers, including the stop timer whose task is running
                            // now.
                            stopNotificationTimer();
                        }
                    });
                }
            }, ((ApplicationUtil.NOTIFY_REPEAT_COUNT * ApplicationUtil.NOTIFY_REPERT_INTERVAL) * 1000 - 1000));
        }
    }

    /***************************************
     * 定期通知時間タイマー停止ハンドラ
     ***************************************/
    public synchronized void stopNotificationTimer()
    {
        Log.d(TAG, "### 通知タイマーを停止");
        if(notificationTimer != null)
        {
            // A cancelled Timer cannot schedule again, so clearing the field makes the next
            // setNotificationTimer call build a fresh one.
            notificationTimer.cancel();
            notificationTimer = null;
        }
        if(notificationStopTimer != null)
        {
            notificationStopTimer.cancel();
            notificationStopTimer = null;
        }
    }

    /***************************************
     * DBから車両送信情報を取得
     ***************************************/
    protected Staff getStaff() {

        SQLiteDatabase db = null;
        Staff staff = null;

        try {
            // Opens the local database on every call, and only the first staff row is used.
            final TSQMobileDBOpenHelper tsqMobileDBOpenHelper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = tsqMobileDBOpenHelper.getWritableDatabase();
            db.beginTransaction();
            final StaffDAO staffDAO = new StaffDAO(db);

            final List<Staff> staffList = staffDAO.FindAll();

            // An empty table throws IndexOutOfBoundsException, which is caught, so the method
            // returns null.
            staff = staffList.get(0);

            db.setTransactionSuccessful();
        } catch (final Exception e) {
            e.getMessage();
        } finally {
            if (db != null) {
                // Ending the transaction without success rolls it back, which changes nothing here
                // because the block only reads.
                db.endTransaction();
                db.close();
            }
        }
        return staff;
    }

    /***************************************
     * APPログ送信処理
     ***************************************/
    public void addAppLog(final String event, final String errorMessage, final String params) {
        // Delegates to the application object, which owns the app log.
        final PrimeLineApplication application = (PrimeLineApplication)getApplication();
        application.addAppLog(event, errorMessage, params);
    }

    /***************************************
     * HTTPクライアント作成
     ***************************************/
    public OkHttpClient createHttpClient() {
        final OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(ApplicationUtil.CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setReadTimeout(ApplicationUtil.READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(ApplicationUtil.WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);
        // The User-Agent is the device model and OS release joined by a slash. As a network
        // interceptor it applies to every attempt, including retries.
        httpClient.networkInterceptors().add(new UserAgentInterceptor(String.format("%s/%s", Build.MODEL, Build.VERSION.RELEASE)));
        return httpClient;
    }

    /**
     * Reloads the staff row and needs the message to have at least ten comma fields; a missing
     * staff row or a short message throws from here.
     */
    public Request createPutPushResultRequest(final String message, final String kbn, final String note) {

        // The send date uses the device's default time zone and locale.
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Staff staff = getStaff();
        //GCMメッセージを分割
        final String[] lineList = message.split(",");
        //APIモデルを生成
        final PutPushResultRequestModel requestModel = new PutPushResultRequestModel("post", getString(R.string.url_putpushresult_api), getApplication());
        requestModel.setUserId(staff.getUserId());
        requestModel.setDeviceId(staff.getDeviceId());
        requestModel.setReceptionNo(lineList[1]);
        requestModel.setArrangeNo(lineList[2]);
        requestModel.setMode(lineList[0]);
        requestModel.setPartnerFlg(lineList[9]);
        requestModel.setKbn(kbn);
        requestModel.setNote(note);
        requestModel.setSendDate(DATE_FORMAT.format(new Date()));

        // The staff token is sent as the Authorization header value as stored.
        return new Request.Builder()
                .addHeader("Authorization", staff.getToken())
                .url(requestModel.createRequestUrl())
                .post(requestModel.createRequestBody())
                .build();
    }

    /***************************************
     * プッシュ受信結果送信
     ***************************************/
    public Response sendPutPushResult(final String message, final String kbn, final String note){

        Response response = null;

        // The request is built outside the try, so errors from a missing staff row or a short
        // message reach onMessageReceived.
        final Request request = createPutPushResultRequest(message, kbn, note);
        try {
            // The synchronous call blocks the thread that is handling the message until the server
            // replies or a timeout passes.
            response = httpClient.newCall(request).execute();
            // Only the first response body is parsed and logged; retry responses are closed unread.
            final PutPushResultResponseModel putPushResultResponseModel = JSONUtils.ConvertJSONtoJavaObject(response.body().string(), PutPushResultResponseModel.class);

            Log.d(TAG, putPushResultResponseModel.getResponseMessage());

            // Up to two further attempts, three in all. Fail, fail, success returns the third
            // response; if all three fail, the last failed response is returned. An IOException
            // returns whatever response was held before it, or null.
            if (!response.isSuccessful()) {
                for (int counter = 0; counter < 2; counter++) {
                    response = httpClient.newCall(request).execute();
                    response.body().close();
                    if (response.isSuccessful()) {
                        break;
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /***************************************
     * アプリ実行判定
     ***************************************/
    private boolean isForground(){
        // Below Android Q this always returns true, so foreground handling is always chosen there.
        // On Q and later only the foreground state decides, and visibility is just logged.
        PrimeLineApplication application = (PrimeLineApplication) getApplicationContext();

        if(isNotification()) {
            boolean inForeground = application.isApplicationInForeground();
            boolean visible = application.isApplicationVisible();
            Log.d("InForeground", String.valueOf(inForeground));
            Log.d("Visible", String.valueOf(visible));
            if (!inForeground) {
                return false;
            }
        }
        return true;
    }

    private boolean isNotification(){
        // Q is API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onNotify() {
        // Called back through the listener that onMessageReceived registers with the application,
        // so the application can end the repeating notification.
        stopNotificationTimer();
    }
}
