/*
 * Runs the login screen: on creation it starts a startup-message loader, creates notification
 * channels, warns when notifications are off, restores the last user ID and resets stored screen
 * state. The startup-message result either shows a consent dialog, whose button saves the message
 * version, or goes straight to the runtime permission check. That check ends in
 * setDeviceInfomation, which reads the phone number, brand and model into the application object.
 * The login button checks the inputs, the push token and deviceId, then restarts loader 0, which
 * sends login and master-download requests. onLoadFinished then opens RegistCarAndUserInfoActivity
 * or shows an alert, depending on the call type, RESULT and CODE.
 */
package com.galvaro.primeline.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.LoginActivityAsyncTaskLoader;
import com.galvaro.primeline.asyntaskloder.LoginActivityStartupMessageAsynTaskLoder;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.database.models.StartupMessage;
import com.galvaro.primeline.http.login.request.LoginRequestModel;
import com.galvaro.primeline.http.masterdownload.request.MasterDownloadRequestModel;
import com.galvaro.primeline.http.startupMessage.request.StartupMessageRequestModel;
import com.galvaro.primeline.http.startupMessage.response.StartupMessageResponseModel;
import com.galvaro.primeline.receiver.NotificationAlarm;
import com.galvaro.primeline.services.NotificationService;
import com.galvaro.primeline.services.RegularNotificationService;
import com.galvaro.primeline.utils.ApplicationUtil;

/**
 * Acts as the callback for both loaders (id 0 for login, id 2 for the startup message) and for
 * runtime permission results, so each callback branches on the loader id, the call type or the
 * request code.
 */
public class LoginActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code passed to requestPermissions in initPermissionCheck and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_PERMISSIONS_LOCATION = 2;
    /**
     * Preference key for the last user ID that logged in with code 00000 or 00001; onCreate reads
     * it back into the user ID field.
     */
    static final String SPK_LOGIN_USER = "loginuser";
    /**
     * Preference key for the last accepted startup-message version, stored as a string and parsed
     * with Integer.valueOf in checkMessageVersion.
     */
    static final String SPK_MESSAGE_VERSION = "messageVersion";

    /**
     * The three views bound here are disabled while a login request runs and enabled again in
     * onLoadFinished and onResume.
     */
    @BindView(R.id.login_edit_text_user_id)
    EditText user_id;
    @BindView(R.id.login_edit_text_password)
    EditText password;
    @BindView(R.id.login_button_login)
    Button loginButton;

    // FirebaseCloudMessaging
    private String registrationId = "";

    /**
     * Holds the ButterKnife binding made in onCreate so onDestroy can release the view references.
     */
    private Unbinder mUnbinder;

    // 位置情報提供への同意ダイアログ
    AlertDialog locationConfirmDialog = null;

    // 必要なパーミッション制限
    final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // Android10(API29)用
    final String[] PERMISSIONS_OS10 = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // Android11(API30)以降はREAD_PHONE_STATEの代わりにREAD_PHONE_NUMBERSを要求
    final String[] PERMISSIONS_OS11 = {
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "##### onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Bind this activity to UI
        mUnbinder = ButterKnife.bind(this);

        // スタートアップメッセージ取得
        startAsynTaskLoaderGetStartupMessage();

        // 通知Channel設定
        // Android8以降はChannelを設定
        createNotificationChannel();
        // 通知の有効・無効を判断
        if (!isEnableNotification()) {
            // The alert only informs the user: onCreate carries on after logging the
            // notification-permission event.
            showAlert(this, "\u30a8\u30e9\u30fc",
                    "\u901a\u77e5\u304c\u8a31\u53ef\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002");
            addAppLog(ApplicationUtil.APP_LOG_EVENT_NOTIFICATION_PERMISSION_ERROR, "", "");
        }

        // 前回操作のユーザーID復元
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
        // The empty default leaves the user ID field blank when no login has been saved yet.
        String userid = sp.getString(SPK_LOGIN_USER, "");
        user_id.setText(userid);

        // FireBaseInstance
        FirebaseApp.initializeApp(getApplicationContext());

        // Resets the search, detail, map and notification-flag keys to their defaults every time
        // this screen is created.
        clearSharedPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground is logged, and the inputs are enabled whatever state
        // doLogin or onLoadFinished left them in.
        addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN_ACTIBITY_ONRESUME, "", "");
        user_id.setEnabled(true);
        password.setEnabled(true);
        loginButton.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN_ACTIBITY_ONPAUSE, "", "");
    }

    // アプリケーション終了時の後処理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    // ログインボタン
    @OnClick(R.id.login_button_login)
    void doLogin() {
        // トークンID取得
        registrationId = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "deviceId=" + deviceId);

        // 入力項目のエラーチェック
        if (user_id.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
            // The checks run in a fixed order: empty fields first, then a null or empty push
            // token, then a missing deviceId. Only the first failing check raises its alert before
            // the method returns.
            showAlert(this, "\u30a8\u30e9\u30fc",
                    "\u5165\u529b\u9805\u76ee\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            return;
        } else if (registrationId == null) {
            showAlert(this, "\u30a8\u30e9\u30fc",
                    "\u7aef\u672b\u304b\u3089\u60c5\u5831\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002");
            // The token is requested again, so a later tap may find it ready; this tap still
            // returns without logging in.
            registrationId = FirebaseInstanceId.getInstance().getToken();
            return;
        } else if (registrationId != null && registrationId.isEmpty()) {
            showAlert(this, "\u30a8\u30e9\u30fc",
                    "\u7aef\u672b\u304b\u3089\u60c5\u5831\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002");
            registrationId = FirebaseInstanceId.getInstance().getToken();
            return;
        } else if (deviceId == null) {
            // deviceId is only filled in getDeviceInfo after the permission flow. It stays null
            // when that has not run or when getLine1Number returned null.
            showAlert(this, "\u30a8\u30e9\u30fc",
                    "SIM\u30ab\u30fc\u30c9\u304c\u8a8d\u8b58\u3067\u304d\u307e\u305b\u3093\u3002");
            return;
        }

        // Disabling the inputs blocks a second tap while the request is running. onLoadFinished
        // enables them again when the result arrives.
        user_id.setEnabled(false);
        password.setEnabled(false);
        loginButton.setEnabled(false);
        showProgressDialogStyleSpinner();

        try {
            // restartLoader drops any earlier loader with id 0. onCreateLoader therefore builds
            // new requests from the current field values on every tap.
            getLoaderManager().restartLoader(0, new Bundle(), this);
        } catch (Exception e) {
        	Log.d(TAG, e.getMessage());
        	e.printStackTrace();
        }
    }

    // Clearボタン
    @OnClick(R.id.login_button_clear)
    void clearEditText() {
        user_id.getEditableText().clear();
        password.getEditableText().clear();
    }



    //*****************************************************************************************************************
    //*****************************************************************************************************************
    //
    // AsynTaskLoader
    //
    //*****************************************************************************************************************
    //*****************************************************************************************************************

    /**
     * 非同期処理　スタートアップメッセージ
     * 非同期でスタートアップメッセージの取得を行う
     */
    public void startAsynTaskLoaderGetStartupMessage() {
        Bundle bundle = new Bundle();
        bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_STARTUP_MESSAGE);
        try {
        	// Uses loader id 2. onCreateLoader chooses the request by this id, not by the bundle
        	// contents.
        	getLoaderManager().restartLoader(2, bundle, this);
        } catch (Exception e) {
        	Log.d(TAG, e.getMessage());
        	e.printStackTrace();
        	// If the loader cannot be started, the startup flow goes straight to the permission
        	// check, so device information is still collected.
        	initPermissionCheck();
        }
    }
    

    // AsynTaskLoaderを呼び出す際に呼ばれるCallBack
    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle bundle) {
        // Id 0 builds the login and master-download requests from the current inputs, id 2 builds
        // the startup-message request, and any other id gets null.
        if (id == 0) {
            // ログインリクエストデータを生成する
            LoginRequestModel loginRequest = createLoginRequest();

            // マスターダウンロードデータを生成する
            MasterDownloadRequestModel masterDownloadRequest = createMasterDownloadRequest();

            // AsynTaskクラスの生成（UIスレッド→バックグランドスレッド）
            LoginActivityAsyncTaskLoader asynTaskLoaderLogin = new LoginActivityAsyncTaskLoader(
                    getApplicationContext(), loginRequest, masterDownloadRequest);
            // forceLoad starts the background work as soon as the loader is created, without
            // waiting for a later start call.
            asynTaskLoaderLogin.forceLoad();

            return asynTaskLoaderLogin;
        } else if (id == 2) {
            // スタートアップメッセージ情報リクエストデータを生成する
        	StartupMessageRequestModel startupmessageRequest = createStartupMessageRequest();

            // AsynTaskクラスの生成（UIスレッド→バックグランドスレッド）
        	LoginActivityStartupMessageAsynTaskLoder asynTaskLoaderGetStartupMessage = new LoginActivityStartupMessageAsynTaskLoder(
                    getApplicationContext(), startupmessageRequest);
        	asynTaskLoaderGetStartupMessage.forceLoad();

            return asynTaskLoaderGetStartupMessage;
        }
        return null;
    }

    // AsynTaskLoaderの結果受け取り
    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse result) {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
        SharedPreferences.Editor spe = sp.edit();

        // Dismissed for every result, including the startup message, for which doLogin never
        // showed the spinner.
        dismissProgressDialogStyleSpinner();

        // The CODE is read once here and compared as a string in every branch below.
        String result_code = result.getResultSet("CODE");
        // A startup-message result never reaches the login handling. It either shows the consent
        // dialog or moves straight to the permission check, so the device-info step follows either
        // way.
        if (result.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_STARTUP_MESSAGE) {
        	if (result.getResultSet("RESULT").equals("SUCCESS") &&
        			result_code.equals("00000")) {
        		StartupMessageResponseModel startupMessageResponseModel = (StartupMessageResponseModel) result
                        .getResultSetAPIResponseModel("RESPONSE");
        		// スタートアップメッセージがあり、version情報が前回より大きい場合に表示する
        		StartupMessage message = startupMessageResponseModel.getData().getStartupMessage();
        		// The dialog appears only for a newer version. For example, with "3" saved,
        		// version 4 is shown and version 3 skips to initPermissionCheck.
        		if (message != null && checkMessageVersion(message)) {
        			locationConfirmDialog = showLocationConfirm(message);
        			locationConfirmDialog.show();
        		} else {
        			initPermissionCheck();
        		}
            } else {
            	initPermissionCheck();
            }
            // Returning here also skips the input re-enabling at the end, which belongs to the
            // login flow only.
            return;
        }

		if (result.getResultSet("RESULT").equals("SUCCESS")) {
            // The staff record supplies the IDs, partner codes and password limit that go into the
            // login log message with the entered user ID.
            Staff staff = getStaff();
			String message = String.format(getString(R.string.app_log_login_result), user_id.getEditableText().toString(), staff.getUserId(), staff.getPartnerCd(),staff.getCollectingPartnerCd(),staff.getPasswordLimit());
			// On code 00000 the user ID is always saved, but the screen changes only when the
			// response has no MESSAGE. With a MESSAGE, the user simply stays on this screen.
			if (result_code.equals("00000")) {
				spe.putString(SPK_LOGIN_USER, user_id.getEditableText().toString());
                spe.commit();

                if (result.getResultSet("MESSAGE") == null) {
                	addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,message);
                	Intent intent = new Intent(this, RegistCarAndUserInfoActivity.class);
                	intent.putExtra("From", "Login");
                	// The notification-receive flag is reset to false before
                	// RegistCarAndUserInfoActivity starts with From=Login, and then this activity
                	// finishes.
                	spe.putBoolean(ApplicationUtil.SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG, false);
                	spe.commit();
                    startActivity(intent);
                    finish();
                }
			} else if (result_code.equals("00001")) {
				// Code 00001 logs the event, saves the user ID and shows the server MESSAGE.
				// Closing that dialog opens RegistCarAndUserInfoActivity. Any other SUCCESS code
				// shows nothing.
				addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,message);
			    spe.putString(SPK_LOGIN_USER, user_id.getEditableText().toString());
                spe.commit();
                showAsynTaskResultMessage("\u6ce8\u610f",
                        result.getResultSet("MESSAGE"), this,
                        RegistCarAndUserInfoActivity.class);
            }
        } else if (result.getResultSet("RESULT").equals("ERROR")) {
        	// The three codes 10101, 10102 and 10103 each log the event and show their own fixed
        	// alert.
        	if (result_code.equals("10101")) {
        		addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
				showAlert(this, "\u30a8\u30e9\u30fc", "\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            } else if (result_code.equals("10102")) {
            	addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
				showAlert(this, "\u30a8\u30e9\u30fc", "\u30a2\u30ab\u30a6\u30f3\u30c8\u304c\u30ed\u30c3\u30af\u3055\u308c\u307e\u3057\u305f\u3002\n\u30d7\u30e9\u30a4\u30e0\u30a2\u30b7\u30b9\u30bf\u30f3\u30b9\u307e\u3067\n\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u3060\u3055\u3044\u3002");
            } else if (result_code.equals("10103")) {
            	addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
				showAlert(this, "\u30a8\u30e9\u30fc", "\u30d1\u30b9\u30ef\u30fc\u30c9\u6709\u52b9\u671f\u9650\u304c\u5207\u308c\u3066\u3044\u307e\u3059\u3002\n\u30d1\u30bd\u30b3\u30f3\u304b\u3089\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            } else {
            	// For any other error code, the call type tells which request failed: a login call
            	// gets one alert and any other call type gets another.
            	if (result.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_LOGIN) {
            		addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
					showAlert(this, "\u30a8\u30e9\u30fc", "\u30ed\u30b0\u30a4\u30f3\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
                } else {
                	addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
					showAlert(this, "\u30a8\u30e9\u30fc", "\u30de\u30b9\u30bf\u30c7\u30fc\u30bf\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002");
                }
            }
        } else if (result.getResultSet("RESULT").equals("HTTP_ERROR")) {
			// HTTP_ERROR and EXCEPITON both log the code and show the same alert. A RESULT outside
			// the four compared values shows nothing.
			addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
			showAlert(this, "\u30a8\u30e9\u30fc", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
        } else if (result.getResultSet("RESULT").equals("EXCEPITON")) {
			addAppLog(ApplicationUtil.APP_LOG_EVENT_LOGIN,result_code,"");
			showAlert(this, "\u30a8\u30e9\u30fc", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
        }

        // Reached after every login outcome, including the 00000 path that has already called
        // finish.
        user_id.setEnabled(true);
        password.setEnabled(true);
        loginButton.setEnabled(true);
    }

    // AsynTaskLoaderの状態がリセットされた際に呼ばれるCallBack
    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {
    }

    // ログインリクエストデータ生成
    private LoginRequestModel createLoginRequest() {
        // Posts to the login API with the push token, deviceId, the typed user ID and password,
        // and OS type "1", the same OS type the startup-message request sends.
        LoginRequestModel loginRequest = new LoginRequestModel("post",
                getString(R.string.url_login_api), getApplicationContext());
        loginRequest.setRegisterKey(registrationId);
        loginRequest.setDeviceId(deviceId);
        loginRequest.setUserId(user_id.getText().toString());
        loginRequest.setPasswd(password.getText().toString());
        loginRequest.setOsType("1");

        return loginRequest;
    }

    // マスターデータ取得リクエストデータ生成
    private MasterDownloadRequestModel createMasterDownloadRequest() {
        MasterDownloadRequestModel masterDownloadRequest = new MasterDownloadRequestModel(
                "post", getString(R.string.url_masterdownload_api),
                getApplicationContext());
        // Uses the same deviceId and user ID as the login request, so both requests describe the
        // same session.
        masterDownloadRequest.setDeviceId(deviceId);
        masterDownloadRequest.setUserId(user_id.getText().toString());

        return masterDownloadRequest;
    }

    // スタートアップメッセージ取得リクエストデータ生成
    private StartupMessageRequestModel createStartupMessageRequest() {
    	StartupMessageRequestModel startupMessageRequest = new StartupMessageRequestModel(
                "post", getString(R.string.url_startupmessage_api),
                getApplicationContext());
    	startupMessageRequest.setOsType("1");

        return startupMessageRequest;
    }

    //*****************************************************************************************************************
    //*****************************************************************************************************************
    //
    // async task result view event listener
    //
    //*****************************************************************************************************************
    //*****************************************************************************************************************

    // 非同期処理の結果表示ダイアログ
    public void showAsynTaskResultMessage(String title, String message, Context context, Class<?> clazz) {
        // Used for the 00001 login result. The OK button and cancel both go through the same
        // listener, so either way of closing opens the next activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new showAsynTackResultMessageDialogListener(context, clazz));
        builder.setOnCancelListener(new showAsynTackResultMessageDialogListener(context, clazz));
        // With cancelable off, back and outside taps do not close the dialog, so the OK button is
        // the usual way out.
        builder.setCancelable(false);

        // The shown dialog is kept in alertDialog.
        alertDialog = builder.show();
    }

    // 非同期処理の結果表示ダイアログリスナー
    class showAsynTackResultMessageDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        Context context;
        Class<?> clazz;

        public showAsynTackResultMessageDialogListener(Context context, Class<?> clazz) {
            this.context = context;
            this.clazz = clazz;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            moveNextActivity();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            moveNextActivity();
        }

        private void moveNextActivity(){
            // Unlike the 00000 path, this does not call finish, so LoginActivity stays under the
            // new screen.
            Intent intent = new Intent(context, clazz);
            intent.putExtra("From", "Login");
            startActivity(intent);
        }
    }

    //*****************************************************************************************************************
    //*****************************************************************************************************************
    //
    // root activity onKeyDown event listener
    //
    //*****************************************************************************************************************
    //*****************************************************************************************************************

    private void clearSharedPreferences() {
        // SharedPreferecesの初期化
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
        // Per-session keys are cleared to empty strings. Zoom, selected menu, history page and the
        // notification flag get fixed defaults (6, -1, "1" and false). commit writes them
        // synchronously before onCreate returns.
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET, "");
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE, "");
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE, "");
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN, "");
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE, "");
        spe.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT, "");
        spe.putString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_RECEPTION_NO, "");
        spe.putString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_ARRANGE_NO, "");
        spe.putString(ApplicationUtil.SPK_MAP_TABLET_LAT, "");
        spe.putString(ApplicationUtil.SPK_MAP_TABLET_LON, "");
        spe.putString(ApplicationUtil.SPK_MAP_MAP_LAT, "");
        spe.putString(ApplicationUtil.SPK_MAP_MAP_LON, "");
        spe.putBoolean(ApplicationUtil.SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG, false);
        spe.putString(ApplicationUtil.SPK_MAP_METHOD, "");
        spe.putInt(ApplicationUtil.SPK_MAP_MAP_ZOOM, 6);
        spe.putInt(ApplicationUtil.SPK_MAP_SELECTED_MENU, -1);
        spe.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_RECEPTION_NO, "");
        spe.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_ARRANGE_NO, "");
        spe.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_FROM_FRAGMENT, "");
        spe.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE, "1");
        spe.commit();
    }
    
 // dispatchKeyEventがイベントごとに呼ばれる
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // キーが押された時
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN of the back key is handled here. Every other key and action goes to
            // the default dispatch below.
            switch (event.getKeyCode()) {
            // 戻るボタン
            case KeyEvent.KEYCODE_BACK:
            	// Logs the app end, sends the user to the home launcher and finishes. Returning
            	// true keeps the default back handling from also running.
            	addAppLog(ApplicationUtil.APP_LOG_EVENT_END_APP,"","");
                // ホーム画面へ遷移してアプリを終了
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }
    
 // 端末情報取得
    private void getDeviceInfo() {
    	// The empty detail is replaced on success, and START_APP is logged at the end in both the
    	// success and the exception case.
    	String operationDetail = "";
    	try {
    		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    		
    		// Android11対応
    		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED 
    				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED 
    				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
    			// Returns without logging START_APP only when none of READ_SMS, READ_PHONE_NUMBERS
    			// and READ_PHONE_STATE is granted. Any one of them is enough to continue.
    			return;
    		}
    		
    		// The value used as deviceId is the line number from TelephonyManager; carrier and
    		// model come from Build.
    		deviceId = telephonyManager.getLine1Number();
    		carrier = android.os.Build.BRAND;
    		mobileType = android.os.Build.MODEL;
    		
    		// アプリバージョン
			PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			// The OS release, version code and version name go into one detail string that is
			// logged with the app-start event.
			operationDetail = String.format("OS_VERSION:%s APP_VERSION:%d APP_VERSION_NAME:%s",
					android.os.Build.VERSION.RELEASE,
					packageInfo.versionCode,
					packageInfo.versionName);


    	} catch(Exception e) {
    		// Any exception in the block, such as a permission or package lookup failure, logs a
    		// telephony permission error and clears the detail.
    		addAppLog(ApplicationUtil.APP_LOG_EVENT_PERMISSION_ERROR_TEL,"","");
    		operationDetail = "";
    	}
		
		addAppLog(ApplicationUtil.APP_LOG_EVENT_START_APP,"", operationDetail);
    }
    
 // 動的パーミッションチェック
    void initPermissionCheck() {
    	// Runtime permissions are requested only from API 23 onward; older versions go straight to
    	// the device-info step.
    	Log.d(TAG, "initPermissionCheck");
    	if (23 <= Build.VERSION.SDK_INT) {
    		Log.d(TAG, "Android Version 6 Over Start Permission Check!");
			// The permission list depends on the API level: 30 and above use PERMISSIONS_OS11, 29
			// uses PERMISSIONS_OS10, and 23 to 28 use PERMISSIONS.
			String[] permissions = PERMISSIONS;

			// Android11対応
			if (30 <= Build.VERSION.SDK_INT) {
				permissions = PERMISSIONS_OS11;
			} else if (29 <= Build.VERSION.SDK_INT) {
				permissions = PERMISSIONS_OS10;
			}

			boolean allPermissionCheck = true;
    		for (String permission : permissions) {
    			Log.d(TAG, String.format("Check Permission : %s", permission));
    			if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
    				allPermissionCheck = false;
    				// At the first missing permission, the whole list is requested at once and the
    				// loop stops. The outcome arrives later in onRequestPermissionsResult.
    				requestPermissions(permissions, REQUEST_PERMISSIONS);
    				break;
    			}
    		}
    		// 必要なパーミッション権限が全て許可されているとき
    		if(allPermissionCheck) {
    			// Only when every listed permission is already granted does the device-info step
    			// run right away.
    			setDeviceInfomation();
    		}
    	} else {
    		setDeviceInfomation();
    	}
    }
 // 許可要求結果コールバック
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	// Results for REQUEST_PERMISSIONS_LOCATION go to the device-info step without checking
    	// grantResults.
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	Log.d(TAG, "onRequestPermissionsResult=" + requestCode);
    	if (requestCode == REQUEST_PERMISSIONS_LOCATION) {
    		setDeviceInfomation();
    	} else if(requestCode == REQUEST_PERMISSIONS) {
    		// A single denial sends the user to this app's system settings page and finishes the
    		// activity. An empty result array leaves the flag true and goes on to the device-info
    		// step.
    		boolean allGrantedPermissionCheck = true;
    		for(int i=0; i < permissions.length; i++) {
    			if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
    				allGrantedPermissionCheck = false;
    				break;
    			}
    		}
    		if(!allGrantedPermissionCheck) {
    			// デバイス情報の許可を拒否した場合はアプリ設定へ遷移
    			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    			Uri uri = Uri.fromParts("package", getPackageName(), null);
    			intent.setData(uri);
    			startActivity(intent);
    			finish();
    		} else {
    			setDeviceInfomation();
    		}
    	}
    }

    /**
     * getDeviceInfo fills deviceId, carrier and mobileType, and those values are then handed to
     * the application object. When getDeviceInfo returns early, the values passed on are the ones
     * already held.
     */
    private void setDeviceInfomation() {
    	// デバイス情報取得
		getDeviceInfo();
		((PrimeLineApplication)getApplication()).setDeviceInfo(deviceId, carrier, mobileType);
    }

    // 通知Channel作成
    private void createNotificationChannel() {
    	// Android8以降はChannelを設定
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    // アサイン通知用
		    NotificationAlarm.createNotificationChannel(getApplicationContext(), ApplicationUtil.NOTIFICATION_CHANNEL_ID_ASSIGN);
            // 自動アサイン通知用
            NotificationAlarm.createNotificationChannel(getApplicationContext(), ApplicationUtil.NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN);
            // ステータス通知用
            NotificationService.createNotificationChannel(getApplicationContext());
            // 定期通知用
            RegularNotificationService.createNotificationChannel(getApplicationContext());
		}
    }

    // 通知有効・無効チェック
    private boolean isEnableNotification() {
        // From API 26 onward, the global switch and each of the three channels read here must not
        // be IMPORTANCE_NONE; the results are combined with AND. Older versions check only the
        // global switch.
        boolean isEnable = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // 全通知のStatus取得(falseは通知すべてOFF)
            isEnable = notificationManager.areNotificationsEnabled();
            // アサイン通知
            NotificationChannel channelAssign
                    = notificationManager.getNotificationChannel(ApplicationUtil.NOTIFICATION_CHANNEL_ID_ASSIGN);
            isEnable = (channelAssign.getImportance() != NotificationManager.IMPORTANCE_NONE) && isEnable;
            // 配車待ち超過自動アサイン&取車完了
            NotificationChannel channelExpiredAutoAssign
                    = notificationManager.getNotificationChannel(ApplicationUtil.NOTIFICATION_CHANNEL_ID_EXPIRED_AUTO_ASSIGN);
            isEnable = (channelExpiredAutoAssign.getImportance() != NotificationManager.IMPORTANCE_NONE) && isEnable;
            // デフォルト
            NotificationChannel defaultChannel
                    = notificationManager.getNotificationChannel("default");
            isEnable = (defaultChannel.getImportance() != NotificationManager.IMPORTANCE_NONE) && isEnable;

        } else {
            // Below API 26 there are no channels, so only the app-wide notification setting
            // counts.
            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(getApplicationContext());
            isEnable = notificationCompat.areNotificationsEnabled();
        }
        return isEnable;
    }

    //*****************************************************************************************************************
    //*****************************************************************************************************************
    //
    // 標準アラートダイアログ(位置情報提供)
    //
    //*****************************************************************************************************************
    //*****************************************************************************************************************
    /**
     * 位置情報提供に関する同意確認ダイアログを生成する
     */
    public AlertDialog showLocationConfirm(StartupMessage startupMessage) {
		// Viewの生成
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View root = findViewById(R.id.layout_root);
		View layout = inflater.inflate(R.layout.dialog_location_confirm, (ViewGroup) root);
		// タイトル設定
		TextView title = (TextView) layout.findViewById(R.id.title_message);
		// The title, body text and privacy-policy URL all come from the server's startup message.
		title.setText(startupMessage.getTitle());
		title.setTextSize(20);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		// 確認メッセージ1
		TextView confMessage1 = (TextView) layout.findViewById(R.id.confirm_message);
		confMessage1.setText(startupMessage.getMessage());
		// 確認メッセージ2(プライバシーポリシーのURL設定)
		TextView confMessage2 = (TextView) layout.findViewById(R.id.link_message);
		// The URL is put into the HTML template and converted with fromHtml. LinkMovementMethod on
		// the next line makes the link tappable.
		confMessage2.setText(fromHtml(String.format(ApplicationUtil.LOCATION_CONFIRM_DIALOG_MESSAGE2, startupMessage.getPrivacyPolicyUrl())));
        confMessage2.setMovementMethod(LinkMovementMethod.getInstance());
        // ダイアログリスナーのSTARTUPMESSAGE設定
		showLocationConfirmDialogListener listener = new showLocationConfirmDialogListener();
		// The listener keeps the message so its version can be saved when the button is tapped.
		listener.startupMessage = startupMessage;

        // 警告ダイアログの生成
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LocationConfirmAlertDialogStyle);
        builder.setView(layout);
        // With cancelable off, the button is the only way to close the dialog. That guarantees the
        // version is saved and the permission check runs.
        builder.setCancelable(false);
        builder.setPositiveButton(ApplicationUtil.LOCATION_CONFIRM_DIALOG_BUTTON_TEXT, listener);

        // Only builds the dialog: onLoadFinished stores it in locationConfirmDialog and shows it.
        return builder.create();
    }
    
    // HTML文字列をSpannedに変換するヘルパー関数
    public Spanned fromHtml(String html){
        Spanned result;
        // API 24 and later use the flag-taking overload in legacy mode, and older versions use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= 24){
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }else{
            result = Html.fromHtml(html);
        }
        return result;
    }

    // スタートアップメッセージ表示ダイアログリスナー
    class showLocationConfirmDialogListener implements DialogInterface.OnClickListener {
    	// スタートアップメッセージ
       public StartupMessage startupMessage;

        @Override
        public void onClick(DialogInterface dialog, int which) {
        	// Saves the message version so the same message is not shown again, then continues the
        	// startup flow with the permission check.
        	locationConfirmDialog.dismiss();
        	SharedPreferences sp = getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
        	SharedPreferences.Editor editor = sp.edit();
        	// メッセージバージョン情報の設定
        	editor.putString(SPK_MESSAGE_VERSION, startupMessage.getVersion().toString());
        	editor.commit();
            // パーミッションをチェック
            initPermissionCheck();
        }
    }
    
    /**
     * 端末に保存されている取得済みのメッセージバージョンと比較し、新しいメッセージかを判定する
     */
    public boolean checkMessageVersion(StartupMessage startupMessage) {
    	// The default "0" means any version above 0 counts as new on first use. For example, with
    	// "2" saved, a message version of 3 returns true and 2 returns false.
    	SharedPreferences sp = getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
    	String version = sp.getString(SPK_MESSAGE_VERSION, "0");
    	Integer savedMessageVersion = Integer.valueOf(version);
    	if (savedMessageVersion < startupMessage.getVersion()) {
    		return true;
    	} else {
    		return false;
    	}
    }
}
