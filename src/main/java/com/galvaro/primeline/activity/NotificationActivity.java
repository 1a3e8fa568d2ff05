/*
 * Shows a full-screen alert for a pushed dispatch message, which can appear over the lock screen,
 * and runs the server exchanges that follow the responder's tap. onCreate splits the
 * comma-separated GCM_MESSAGE extra and picks one of three dialogs by its first field. Each dialog
 * starts vibration and the default ringtone, and onCreate schedules timers that stop the sound
 * and, for mode 1, withdraw the alert. Taps and timeouts start loaders through LoaderManager, and
 * onLoadFinished routes each reply by call type. A reply may store arrangement data, update staff
 * status, chain an update or cancel fetch, or show an error dialog held in the static
 * GCMErrorDialog. Most completed paths finish the activity, some after setting a GCM_TYPE result.
 */
package com.galvaro.primeline.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseActivityAsynTaskLoader;
import com.galvaro.primeline.asyntaskloder.MainActivityGCMAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.MainActivityRakStatusAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.PutPushResultAsyncTaskLoder;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.subscription.response.SubscriptionArrange;
import com.galvaro.primeline.http.subscription.response.SubscriptionResponseModel;
import com.galvaro.primeline.services.NotificationService;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own loader callback, so every restartLoader call in this class passes this activity,
 * and each response comes back to onLoadFinished.
 */
public class NotificationActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>{
    public static int activeFlg;
    //GCM メッセージ
    private String gcmMessage = "";

    // GCMのエラーダイアログ
    static AlertDialog GCMErrorDialog;

    private Date GCMLimitTime;

    //GCM 従業員の画面スクリーンセット値
    boolean screenSetting;

    //GCM バイブレーション パターン
    long[] pattern = {3000,3000,3000,3000,3000,3000,3000,3000,3000,3000};

    //GCM バイブレーション
    Vibrator vib;

    //GCM リングトーン
    Ringtone mRingtone = null;

    //GCM ダイアログ表示のタイマ
    Timer gcmShowTimer = null;
    /**
     * Created in onCreate on the main thread. TimerTask.run executes on the Timer's background
     * thread, so the task posts through this handler, which makes the dialog, ringtone and
     * vibrator calls run on the UI thread.
     */
    Handler gcmShowTimerHandler = null;

    //GCM ダイアログ表示のダイアログ
    androidx.appcompat.app.AlertDialog GCMDialog = null;

    //GCM 音を鳴らすタイマ
    Timer gcmSoundTimer = null;
    /**
     * Plays the same role as gcmShowTimerHandler, for the task that only silences the alert.
     */
    Handler gcmSoundTimerHandler = null;

    /**
     * Filled in onCreate from fields 1, 2, 7 and 0 of the push message. These four values are
     * copied into every GCM loader bundle, including the update and cancel fetches that
     * putPushResultAction chains later.
     */
    public String putSubscriptionQueryReceptionNo = "";
    public String putSubscriptionQueryArrangeNo = "";
    public String putSubscriptionQueryPushResultId = "";
    public String putSubscriptionQuerymode = "";

    /**
     * These window flags let the alert show above the lock screen, dismiss a non-secure keyguard
     * and wake the display when a push arrives.
     */
    public void onAttachedToWindow(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * KEYCODE_BACKを抑制し、ホーム画面に戻す
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the key-down of BACK is intercepted. It launches the home screen instead of closing
        // this activity, so the alert stays in its task and cannot be dropped with the back key.
        // Returning true consumes the event; every other key and action goes to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Intent mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_HOME);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(mIntent);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.d(TAG, "### onCreate");

        super.onCreate(savedInstanceState);
        // GCMErrorDialog is static, so an error dialog opened by an earlier instance can still be
        // open. It is closed and cleared here so the new alert starts without it.
        if (GCMErrorDialog != null){
            GCMErrorDialog.dismiss();
            GCMErrorDialog = null;
        }

        Intent intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // GCM_MESSAGE must be present, because it is split right away. This local shadows the
        // field of the same name until the next assignment copies it there.
        String gcmMessage = intent.getStringExtra("GCM_MESSAGE");
        // Both values are handed to Timer.schedule, so they are delays in milliseconds. The
        // default of 30000 means 30 seconds.
        int autoArrangeDialogSecond = intent.getIntExtra("autoArrangeDialogSecond", 30000);
        int autoArrangeAlarmSecond  = intent.getIntExtra("autoArrangeAlarmSecond", 30000);
        gcmShowTimerHandler = new Handler();
        gcmSoundTimerHandler = new Handler();

        this.gcmMessage = gcmMessage;
        // Fields used, by index: 0 mode, 1 reception number, 2 arrange number, 4 work content, 5
        // work place, 6 car type, 7 push result id, 9 partner flag, 11 transport flag. Modes 1 and
        // 2 read index 11, so they need at least twelve fields; modes 3 and 4 need at least ten.
        // String.split drops trailing empty fields, so a message that ends in empty fields can
        // come up short and throw ArrayIndexOutOfBoundsException.
        String gcmArray[] = gcmMessage.split(",");

        putSubscriptionQueryReceptionNo = gcmArray[1];
        putSubscriptionQueryArrangeNo = gcmArray[2];
        putSubscriptionQueryPushResultId = gcmArray[7];
        putSubscriptionQuerymode = gcmArray[0];

        String gcmString = "";
        // A mode other than 1 to 4 shows no dialog and leaves GCMDialog null. Both timer tasks
        // check GCMDialog first, so they then do nothing.
        switch (gcmArray[0]){
            case "1": // 自動手配
                // The car type is cut to 15 characters: a 20-character value keeps its first 15,
                // and a 10-character value is unchanged. The work place is cut to 35 characters.
                // The work content gets the transport suffix only when field 11 is exactly "1".
                gcmString = String.format(
                        "出動お願いいたします！\n車種　　：%s\n作業内容：%s\n作業場所：%s",
                        gcmArray[6].substring(0, gcmArray[6].length() <= 15 ? gcmArray[6].length() : 15),
                        gcmArray[4] +((gcmArray[11].equals("1")) ? "／搬送体制" : ""),
                        gcmArray[5].substring(0, gcmArray[5].length() <= 35 ? gcmArray[5].length() : 35)
                );
                // Field 9 is the partner flag; it only picks the dialog's background color.
                GCMDialog = showGCMMessageCallForService(gcmArray[0], gcmString, gcmArray[9]);
                break;
            // Mode 2 shows the same text and dialog as mode 1. It differs only in the loader type
            // chosen on OK and in having no withdrawal timer.
            case "2": // 手動手配
                gcmString = String.format(
                        "出動お願いいたします！\n車種　　：%s\n作業内容：%s\n作業場所：%s",
                        gcmArray[6].substring(0, gcmArray[6].length() <= 15 ? gcmArray[6].length() : 15),
                        gcmArray[4] + ((gcmArray[11].equals("1")) ? "／搬送体制" : ""),
                        gcmArray[5].substring(0, gcmArray[5].length() <= 35 ? gcmArray[5].length() : 35)
                );
                GCMDialog = showGCMMessageCallForService(gcmArray[0], gcmString, gcmArray[9]);
                break;

            case "3": // 手配更新
                GCMDialog = showGCMMessageCallForUpdateService(gcmArray[9]);
                break;

            case "4": // 手配キャンセル
                GCMDialog = showGCMMessageCallForCancelService(gcmArray[9]);
                break;
        }

        // Both timers are created for every mode, so the OK handlers and onDestroy can cancel them
        // without a null check. Only mode 1 schedules this one. The true argument makes its thread
        // a daemon, so it does not keep the process alive.
        gcmShowTimer = new Timer(true); // 自動手配の場合、対応時間超えたらアラートが非表示になる
        if ("1".equals(gcmArray[0])){
            TimerTask gcmShowTimerTask = new TimerTask() {
                @Override
                public void run() {
                    gcmShowTimerHandler.post(new Runnable() {
                        public void run() {
                            // The OK handlers cancel this timer, so in practice the task reaches
                            // here only when nobody tapped in time. It silences the alert and
                            // posts a local notification. It then reports the limit-over result;
                            // the reply to that result reaches putPushResultAction, which finishes
                            // the activity.
                            if (GCMDialog != null) {
                                GCMDialog.dismiss();
                                if (mRingtone != null) {
                                    mRingtone.stop();
                                }
                                vib.cancel();
                                // Resets the same static flag on MainActivity that onDestroy
                                // resets.
                                MainActivity.GCMExclusionFlg = 0;
                                NotificationService.sendNotification(getApplicationContext(),
                                        "PRA",
                                        "自動手配の応募時間を超過しました。");
                                startAsynTaskLoaderGCMResult(NotificationActivity.this.gcmMessage,
                                        ApplicationUtil.FCM_KBN_LIMIT_OVER,
                                        "");
                            }
                        }
                    });
                }
            };
            // For example, an autoArrangeDialogSecond extra of 60000 withdraws an untouched auto
            // alert after 60 seconds.
            gcmShowTimer.schedule(gcmShowTimerTask, autoArrangeDialogSecond);
        }

        // This timer is scheduled for all four modes. It stops only the ringtone and vibration;
        // the dialog stays on screen until OK is tapped.
        gcmSoundTimer = new Timer(true); // アラートは表示したまま、音とバイブレーションは指定時間で止める
        TimerTask gcmSoundTimerTask = new TimerTask() {
            @Override
            public void run() {
                gcmSoundTimerHandler.post(new Runnable() {
                    public void run() {
                        // The vibration pattern already spans 30 seconds: a 3 s wait, then five 3
                        // s pulses separated by 3 s pauses, played once. With the default delay,
                        // this task and the pattern end at about the same time. A shorter extra
                        // cuts the pattern short.
                        if (GCMDialog != null){
                            if (mRingtone != null){
                                mRingtone.stop();
                            }
                            vib.cancel();
                        }
                    }
                });
            }
        };
        gcmSoundTimer.schedule(gcmSoundTimerTask, autoArrangeAlarmSecond);
    }
    /**
     * 接続先Activityでの表示処理
     *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // MODE_MULTI_PROCESS makes the file be re-read, so a value written by another process is
        // seen. A missing key yields true, which keeps the screen on.
        SharedPreferences sp =
                getApplicationContext().getSharedPreferences(
                        ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
                        MODE_MULTI_PROCESS);
        this.screenSetting = sp.getBoolean(
                ApplicationUtil.SPK_SCREEN_ALWAYS_ON, true);

        //画面常時点灯の設定に応じてフラグを切り替える
        if (this.screenSetting == true){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //プッシュ通信条件エラーダイアログ
        if (GCMErrorDialog != null){
            // Closes any error dialog still open when the screen comes back, without finishing the
            // activity.
            GCMErrorDialog.dismiss();
            GCMErrorDialog = null;
        }

        // アプリログを追加する
        addAppLog(ApplicationUtil.APP_LOG_EVENT_NOTIFICATION_ACTIBITY_ONRESUME, "", "");
    }

    /**
     * 接続先Activityでの非表示処理
     */
    @Override
    protected void onPause() {
        super.onPause();

        //プッシュ通信条件エラーダイアログ: its OK would have finished the screen, so it finishes here
        if (GCMErrorDialog != null){
            GCMErrorDialog.dismiss();
            GCMErrorDialog = null;
            finish();
        }

        // アプリログを追加する
        addAppLog(ApplicationUtil.APP_LOG_EVENT_NOTIFICATION_ACTIBITY_ONPAUSE, "", "");
    }

    @Override
    protected void onDestroy(){
        Log.d(TAG, "### onDestroy");

        super.onDestroy();
        // Cancelling the timers keeps a pending task from touching the dialog or reporting a
        // limit-over after the activity is gone. Clearing the static flag matches what the timeout
        // path does.
        if (gcmShowTimer != null) gcmShowTimer.cancel();
        if (gcmSoundTimer != null) gcmSoundTimer.cancel();
        if (mRingtone != null) mRingtone.stop();
        MainActivity.GCMExclusionFlg = 0;
    }
    /**
     * GCMダイアログ(配車)表示
     */
    @SuppressLint({"NewApi", "InflateParams"})
    public androidx.appcompat.app.AlertDialog showGCMMessageCallForService(String mode, String gcmMessage, String PartnerFlg){

        //バイブレータの設定を行う
        vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        //バイブレータを鳴らす。
        vib.vibrate(pattern,-1);

        //着信音を鳴らす
        try{
            // Any failure while fetching or playing the ringtone is caught, so the dialog still
            // appears. If getRingtone returns null, play throws and mRingtone stays null; that is
            // why every stop call checks it first.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mRingtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
            mRingtone.play();
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }

        //gcm_arrange_messageレイアウトを読み込む
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // All three alert kinds share this layout; only the text and the background color differ.
        final View layout = inflater.inflate(R.layout.gcm_arrange_message, (ViewGroup) findViewById(R.id.layout_root));
        TextView tv = layout.findViewById(R.id.gcm_arrange_massage_work_type);
        tv.setText(gcmMessage);

        //OKボタンをセットする
        Button okButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);

        // A partner flag of "0" paints both containers red (255,0,0). Any other value, including
        // an empty one, paints them blue (0,0,255).
        LinearLayout gcmLinear = layout.findViewById(R.id.linear_layout);
        TableLayout gcmTable = layout.findViewById(R.id.table_layout);

        // パートナーフラグで背景色を切り替える
        if (PartnerFlg.equals("0")) {
            gcmLinear.setBackgroundColor(Color.rgb(255, 0, 0));
            gcmTable.setBackgroundColor(Color.rgb(255, 0, 0));
        } else {
            gcmLinear.setBackgroundColor(Color.rgb(0, 0, 255));
            gcmTable.setBackgroundColor(Color.rgb(0, 0, 255));
        }

        // With setCancelable(false), neither back nor an outside touch closes the dialog. Only OK
        // or the mode-1 timer can close it.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled at once so a second tap cannot send a second set of
                // requests.
                Button tempButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);
                tempButton.setEnabled(false);

                // GCMDialog is the dialog this method returns. onCreate assigns it before any tap
                // can arrive.
                GCMDialog.dismiss();
                if (mRingtone != null){
                    mRingtone.stop();
                }
                vib.cancel();
                // Cancelling both timers keeps the mode-1 timeout from dismissing the dialog again
                // and reporting a limit-over after the responder has already accepted.
                gcmShowTimer.cancel();
                gcmSoundTimer.cancel();

                int loderType;
                //サブスクライバに送信する
                Bundle bundle = new Bundle();
                // Mode "1" uses the auto loader type. Mode "2" is the only other mode that reaches
                // this dialog, and it gets the manual type.
                if (putSubscriptionQuerymode.equals("1")) {
                    loderType = ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO; // 自動手配のとき
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_PUSH_AUTO_ARRANGE_RESPONSE, "", "");
                } else {
                    loderType = ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_MANUAL; // 手動手配のとき
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_RESPONSE, "", "");
                }
                // startAsynTaskLoaderGCM writes the same four fields again and adds the staff
                // credentials, so this bundle only needs LODER_TYPE to be correct.
                bundle.putInt("LODER_TYPE", loderType);
                bundle.putString("ReceptionNo", putSubscriptionQueryReceptionNo);
                bundle.putString("ArrangeNo", putSubscriptionQueryArrangeNo);
                bundle.putString("pushResultId", putSubscriptionQueryPushResultId);
                bundle.putString("mode", putSubscriptionQuerymode);
                //新しい情報を取得するためのロダーを走らせる。
                startAsynTaskLoaderGCM(bundle);

                // 対応結果としてpushResultを送る。
                startAsynTaskLoaderGCMResult(NotificationActivity.this.gcmMessage, ApplicationUtil.FCM_KBN_SUBSCRIBER, "");
            }
        });

        // setGCMDialogSize already shows the dialog in order to size it, so this show call acts on
        // a dialog that is already showing.
        final androidx.appcompat.app.AlertDialog dialog = setGCMDialogSize(builder.create());
        dialog.show();

        return dialog;
    }

    /**
     * Sets the width from the pixel width of a fixed reference string drawn in sans-serif at 24
     * dp, plus 10 px. For example, on a display whose density is 2.0, applyDimension turns 24 dp
     * into a 48 px text size. The dialog is shown first so that its window exists when its
     * attributes are read and rewritten.
     */
    private androidx.appcompat.app.AlertDialog setGCMDialogSize(androidx.appcompat.app.AlertDialog dialog){

        //基準文字列の幅からダイアログの幅を算出する。
        float dp = 24;
        float textSize= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds("タイトル：１２３４５６７８９０１２３４５ＡＢＣ", 0, "タイトル：１２３４５６７８９０１２３４５ＡＢＣ".length(), rect);

        // Adds 10 pixels to the measured text width as margin.
        int dialogWidth = rect.width() + 10;
        dialog.show();
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.width = dialogWidth;
        dialog.getWindow().setAttributes(WMLP);

        return dialog;
    }

    /**
     * GCMダイアログ(配車キャンセル)表示
     *
     */
    @SuppressLint("InflateParams")
    public androidx.appcompat.app.AlertDialog showGCMMessageCallForCancelService(String PartnerFlg){
        //バイブレータの設定を行う
        vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        //バイブレータを鳴らす。
        vib.vibrate(pattern,-1);

        //着信音を鳴らす
        try{
            // Same ringtone handling as in the dispatch dialog; a failure only leaves mRingtone
            // null.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mRingtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
            mRingtone.play();
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }

        //gcm_arrange_messageレイアウトを読み込む
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.gcm_arrange_message, (ViewGroup) findViewById(R.id.layout_root));
        TextView tv = layout.findViewById(R.id.gcm_arrange_massage_work_type);
        // The cancel alert has fixed text; none of the push fields appear in it.
        tv.setText("手配がキャンセルされました。\n端末ステータスを待機に変更します。");

        //OKボタンをセットする
        Button okButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);

        LinearLayout gcmLinear = layout.findViewById(R.id.linear_layout);
        TableLayout gcmTable = layout.findViewById(R.id.table_layout);
        // パートナーフラグで背景色を切り替える
        if (PartnerFlg.equals("0")) {
            gcmLinear.setBackgroundColor(Color.rgb(255, 0, 0));
            gcmTable.setBackgroundColor(Color.rgb(255, 0, 0));
        } else {
            gcmLinear.setBackgroundColor(Color.rgb(0, 0, 255));
            gcmTable.setBackgroundColor(Color.rgb(0, 0, 255));
        }

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);
        // This handler only reports the subscriber result. The fetch of the cancel details starts
        // later, in putPushResultAction, when the reply carries mode "4".
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button tempButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);
                tempButton.setEnabled(false);

                GCMDialog.dismiss();
                Bundle bundle = new Bundle();
                if (mRingtone != null){
                    mRingtone.stop();
                }
                vib.cancel();
                gcmShowTimer.cancel();
                gcmSoundTimer.cancel();
                // Here gcmMessage is the field holding the raw push message, because this method
                // has no parameter with that name. In the dispatch dialog, a parameter of that
                // name holds display text, so that method names the field as
                // NotificationActivity.this.gcmMessage.
                startAsynTaskLoaderGCMResult(gcmMessage, ApplicationUtil.FCM_KBN_SUBSCRIBER, "");

                addAppLog(ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_CANCEL_RESPONSE, "", "");
            }
        });

        final androidx.appcompat.app.AlertDialog dialog = setGCMDialogSize(builder.create());
        dialog.show();

        return dialog;
    }

    /**
     * GCMダイアログ(配車更新)表示
     *
     */
    @SuppressLint("InflateParams")
    public androidx.appcompat.app.AlertDialog showGCMMessageCallForUpdateService(String PartnerFlg){
        //バイブレータの設定を行う
        vib = (Vibrator)getApplicationContext().getSystemService(VIBRATOR_SERVICE);

        //バイブレータを鳴らす。
        vib.vibrate(pattern, -1);

        //着信音を鳴らす
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mRingtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
            mRingtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //gcm_arrange_messageレイアウトを読み込む
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.gcm_arrange_message, (ViewGroup) findViewById(R.id.layout_root));
        TextView tv = layout.findViewById(R.id.gcm_arrange_massage_work_type);
        tv.setText("手配内容が更新されました。\n手配内容を再度確認してください。");

        //OKボタンをセットする
        Button okButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);

        LinearLayout gcmLinear = layout.findViewById(R.id.linear_layout);
        TableLayout gcmTable = layout.findViewById(R.id.table_layout);
        // パートナーフラグで背景色を切り替える
        if (PartnerFlg.equals("0")) {
            gcmLinear.setBackgroundColor(Color.rgb(255, 0, 0));
            gcmTable.setBackgroundColor(Color.rgb(255, 0, 0));
        } else {
            gcmLinear.setBackgroundColor(Color.rgb(0, 0, 255));
            gcmTable.setBackgroundColor(Color.rgb(0, 0, 255));
        }

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);

        // As in the cancel dialog, OK only reports the result. The update fetch is chained from
        // putPushResultAction when the reply carries mode "3".
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button tempButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);
                tempButton.setEnabled(false);

                GCMDialog.dismiss();
                Bundle bundle = new Bundle();
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                vib.cancel();
                gcmShowTimer.cancel();
                gcmSoundTimer.cancel();
                // Passes the raw push message field, which startAsynTaskLoaderGCMResult splits
                // again for the reception number, arrange number, mode and partner flag.
                startAsynTaskLoaderGCMResult(gcmMessage, ApplicationUtil.FCM_KBN_SUBSCRIBER, "");
                addAppLog(ApplicationUtil.APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_UPDATE_RESPONSE, "", "");

            }
        });

        final androidx.appcompat.app.AlertDialog dialog = setGCMDialogSize(builder.create());
        dialog.show();

        return dialog;
    }

    //手配取得に成功した時のダイアログ作成
    @SuppressLint("InflateParams")
    public androidx.appcompat.app.AlertDialog showConfirmGCMAutoGetDialog(String message){
        androidx.appcompat.app.AlertDialog dialog;

        //gcm_arrange_resultレイアウトを読み込む
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The result dialog uses its own layout, with no partner color, ringtone or vibration, and
        // no timer watches it.
        final View layout = inflater.inflate(R.layout.gcm_arrange_result, (ViewGroup) findViewById(R.id.layout_root));
        TextView tv = layout.findViewById(R.id.gcm_arrange_result_message);
        tv.setText(message);

        //OKボタンをセットする
        Button okButton = layout.findViewById(R.id.gcm_message_dialog_ok_button);

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK returns RESULT_OK with GCM_TYPE set to the auto loader type, then closes the
                // activity.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("GCM_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // When this runs, GCMDialog is this result dialog, because onLoadFinished stores
                // the return value of this method in it.
                GCMDialog.dismiss();
                finish();
            }
        });

        dialog = setGCMDialogSize(builder.create());
        dialog.show();

        return dialog;
    }


    /**
     * The caller must have put LODER_TYPE in the bundle. This method adds the staff token, user id
     * and device id, and overwrites the identifiers from the fields. The loader id is always 0, so
     * restartLoader replaces any auto, manual, update or cancel loader still running. The spinner
     * shown here is dismissed in onLoadFinished.
     */
    public void startAsynTaskLoaderGCM(Bundle bundle) {
        final Staff kadaasStaff = getStaff();
        showProgressDialogStyleSpinner();
        bundle.putString("token", kadaasStaff.getToken());
        bundle.putString("userId", kadaasStaff.getUserId());
        bundle.putString("deviceId", kadaasStaff.getDeviceId());
        bundle.putString("ReceptionNo", putSubscriptionQueryReceptionNo);
        bundle.putString("ArrangeNo", putSubscriptionQueryArrangeNo);
        bundle.putString("pushResultId", putSubscriptionQueryPushResultId);
        bundle.putString("mode", putSubscriptionQuerymode);
        try{
            getLoaderManager().restartLoader(0, bundle, NotificationActivity.this);
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // GCMの対応結果を送信するLoader
    public void startAsynTaskLoaderGCMResult(String gcmMessage, String kbn,String Note){
        // Parses the message passed in again rather than reading the fields, so the timeout path
        // and the OK handlers report fields 0, 1, 2 and 9 directly from the raw push text.
        final Staff kadaasStaff = getStaff();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        showProgressDialogStyleSpinner();

        String[] gcmArray = gcmMessage.split(",");

        Bundle bundle = new Bundle();
        bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT);
        bundle.putString("token", kadaasStaff.getToken());
        bundle.putString("userId", kadaasStaff.getUserId());
        bundle.putString("deviceId", kadaasStaff.getDeviceId());
        bundle.putString("ReceptionNo", gcmArray[1]);
        bundle.putString("ArrangeNo", gcmArray[2]);
        bundle.putString("Mode", gcmArray[0]);
        bundle.putString("PartnerFlg", gcmArray[9]);
        bundle.putString("Kbn",kbn);
        bundle.putString("Note", Note);
        // SendDate is local device time in the pattern year-month-day hours:minutes:seconds,
        // 24-hour.
        bundle.putString("SendDate", sdf.format(new Date()));
        try{
            // The loader id is kbn read as an integer, so result sends with different kbn values
            // do not replace one another. A kbn that is not an integer string throws inside the
            // try and is only logged, so no loader starts.
            getLoaderManager().restartLoader(Integer.valueOf(kbn), bundle, NotificationActivity.this);
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    //ロダーを新しくする。
    public void startAsynTaskLoaderRakStatus(Bundle bundle){
        // スタッフ情報の値をそのまま送る
        startAsynTaskLoaderRakStatus(bundle, null, null);
    }

    // 引数がnullの場合はスタッフ情報の値を使う
    public void startAsynTaskLoaderRakStatus(Bundle bundle, String receptionNo, String deviceStatusCd) {
        // In the three-argument form, a null receptionNo or deviceStatusCd falls back to the
        // stored staff value. The loader id equals the RAK status type constant, so a new status
        // send replaces one still in flight.
        final Staff kadaasStaff = getStaff();
        bundle.putString("receptionNo", receptionNo == null ? kadaasStaff.getReceptionNo() : receptionNo);
        bundle.putString("deviceId", kadaasStaff.getDeviceId());
        bundle.putString("deviceStatusCd", deviceStatusCd == null ? kadaasStaff.getDeviceStatusCd() : deviceStatusCd);
        bundle.putString("partnerCd", kadaasStaff.getPartnerCd());
        bundle.putString("partnerName", kadaasStaff.getPartnerName());
        bundle.putString("carCd", kadaasStaff.getCarCd());

        bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
        try{
            getLoaderManager().restartLoader(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS, bundle, this);
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    //ロダーを作成する。
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle params) {
        // Every start method in this class puts LODER_TYPE in its bundle. The same constants come
        // back through response.getCallType in onLoadFinished, which routes the result.
        int loderType = (Integer) params.get("LODER_TYPE");
        BaseActivityAsynTaskLoader loader = null;
        switch(loderType){
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO:
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_MANUAL:
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE:
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_CANCEL:
                loader = new MainActivityGCMAsynTaskLoder(this.getApplicationContext());
                loader.setCallType(loderType);

                loader.setRequest(createSubscriptionRequestModel(params));
                break;
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT:
                loader = new PutPushResultAsyncTaskLoder(this.getApplicationContext(), createPutPushResultRequest(params));
                loader.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT);

                loader.setRequest(createPutPushResultRequest(params));
                break;
            case ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS:
                // The RAK status loader needs the API key from the application's system record,
                // which is read when the loader is created.
                com.galvaro.primeline.database.models.System sys = ((PrimeLineApplication)getApplication()).getSystem();
                loader = new MainActivityRakStatusAsynTaskLoder(this.getApplicationContext(), sys.getRakApiKey());
                loader.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
                loader.setRequest(createRakStatusRequest(params));

                break;
        }
        // forceLoad starts the background work as soon as the loader is created.
        loader.forceLoad();
        return loader;
    }

    /**
     * 接続結果処理
     */
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse response) {
        //ロダー取得したものの結果処理
        dismissProgressDialogStyleSpinner();
        String message = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The code is kept for the success log. Dispatch in this method is in tiers: SUCCESS with
        // 00000 is handled per call type; SUCCESS with 90001 logs out; other SUCCESS codes map to
        // messages; HTTP_ERROR and EXCEPITON show a communication error; any other RESULT shows
        // nothing.
        String errorCode = response.getResultSet("CODE");

        if (response.getResultSet("RESULT").equals("SUCCESS")){
            if (response.getResultSet("CODE").equals("00000")) {

                // Applicationクラスを取得
                PrimeLineApplication application = (PrimeLineApplication)getApplicationContext();

                String logMessage;
                switch(response.getCallType()){
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO:
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_MANUAL:
                        //現在の端末ステータス情報を取得
                        Staff kadaasStaff2 = getStaff();

                        SubscriptionResponseModel ApiProsponse =
                                (SubscriptionResponseModel) response.getResultSetAPIResponseModel("RESPONSE");

                        // 手配情報テーブルにインサートする。
                        SubscriptionArrange resultArrange = ApiProsponse.getData().getArrange();

                        // The order matters. The arrangement is stored, the staff status changes
                        // to dispatch, the application keeps the arrangement, and only then the
                        // one-argument RAK overload runs. That overload calls getStaff after
                        // UpdateStaffStatus, so it reads staff data after the status change.
                        insertArrange(resultArrange);

                        // 端末情報のステータスを出動に変更する
                        UpdateStaffStatus(resultArrange.getReceptionNo(), resultArrange.getArrangeNo(),"1","2");

                        // applicationに手配情報を設定する。
                        application.setAccidentArrange(resultArrange);

                        // RAK対象の場合はステータスを送信する
                        if ("1".equals(resultArrange.getRakTarget())) {
                            startAsynTaskLoaderRakStatus(new Bundle());
                        }

                        // 次の画面につなぐために
                        GCMDialog = showConfirmGCMAutoGetDialog(
                                String.format(
                                        "ご対応お願いいたします。お気をつけて！\nお客様に確認のお電話を掛けてください。\nお客様名　　：%s\n電話番号　　：%s",
                                        nullStringConvertSpace(resultArrange.getCustomerNameKana()),
                                        nullStringConvertSpace(resultArrange.getCustomerTel())
                                )
                        );


                        String sname = response.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO ?
                                ApplicationUtil.APP_LOG_EVENT_GET_ARRANGE_INFO_AUTO_ARRANGE :
                                ApplicationUtil.APP_LOG_EVENT_GET_ARRANGE_INFO_MANUAL_ARRANGE;
                        logMessage = String.format(getString(R.string.app_log_arrange_no_reception_no),
                                resultArrange.getArrangeNo(), resultArrange.getReceptionNo());
                        addAppLog(sname, errorCode, logMessage);

                        // kadaasStaff2 was read before UpdateStaffStatus, so this log records the
                        // old status code followed by "2".
                        logMessage = String.format(getString(R.string.app_log_before_status_code_change_status_code),
                                kadaasStaff2.getDeviceStatusCd(),
                                "2");
                        addAppLog(ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_MOVEMENT, "", logMessage);

                        break;
                    // A successful update fetch only returns GCM_TYPE update to the caller and
                    // closes the screen.
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE:
                        bundle.putInt("GCM_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_CANCEL:
                        // The current arrangement is read before setAccidentArrange(null) clears
                        // it. The RAK send below then passes its reception number and status "1"
                        // explicitly, because UpdateStaffStatus has just set the stored staff
                        // reception number to an empty string.
                        Accident tmpArrange = application.getArrange();

                        // 端末情報のステータスを待機に変更する
                        UpdateStaffStatus("", "",
                                "0",
                                "1");
                        application.setAccidentArrange(null);

                        // RAK対象の場合はステータスを送信する
                        if ("1".equals(tmpArrange.getRakTarget())) {
                            startAsynTaskLoaderRakStatus(new Bundle(), tmpArrange.getReceptionNo(), "1");
                        }

                        // 結果を返して終了する
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("GCM_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_CANCEL);
                        bundle = bundle2;
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();


                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT: // pushResult送信後の判定
                        // The follow-up step depends on the kbn and Mode values in the reply; see
                        // putPushResultAction. The same call is made on the non-00000 branch, so a
                        // push-result reply is handled alike whatever its code.
                        String kbn = response.getResultSet("kbn");
                        String mode = response.getResultSet("Mode");
                        putPushResultAction(bundle, kbn, mode);
                        break;

                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS:
                        Log.d(TAG, "ASYN_TASK_LODER_TYPE_RAK_STATUS Send Success");
                }
            }else if(response.getResultSet("CODE").equals("90001")){

                String logMessage = "";
                // Code 90001 is treated as a lost token. It is logged, and the logout error dialog
                // is shown instead of the finishing one.
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN,
                        response.getResultSet("CODE"), logMessage);

                message = "認証に失敗しました。";
                showErrorMessagedoLogout("エラー", message);
            }else{
                switch(response.getCallType()) {
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO:
                        // Example: an auto reply with 10804 gets the cancelled message. With
                        // 10806, the first check falls to the general failure message, and the
                        // second check then replaces it with the auto-failure message. Any other
                        // code keeps the general failure message.
                        if (response.getResultSet("CODE").equals("10804")){
                            message = "自動手配はキャンセルされました。";
                        } else{
                            message = "手配応募に失敗しました。";
                        }
                        if (response.getResultSet("CODE").equals("10806")){
                            message = "自動手配の応募に失敗しました。";
                        }
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_TYPE_MANUAL:
                        // 別の隊員が手配を取得した場合
                        if (response.getResultSet("CODE").equals("10805")){
                            message = "他の隊員が手配を取得しました。";
                        } else{
                            message = "情報の更新に失敗しました。";
                        }
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE:
                        message = "情報の更新に失敗しました。";

                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_CANCEL:
                        message = "情報の更新に失敗しました。";
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT: // pushResult送信後の判定
                        String kbn = response.getResultSet("kbn");
                        String mode = response.getResultSet("Mode");
                        putPushResultAction(bundle, kbn, mode);
                        break;

                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS:
                        Log.d(TAG, "ASYN_TASK_LODER_TYPE_RAK_STATUS Send Fail");
                }

                // Push-result and RAK status replies leave message empty, so no error dialog opens
                // for them.
                if (!message.isEmpty()) {
                    GCMErrorDialog = showAlertWithFinish(this, "エラー", message);
                    GCMErrorDialog.show();
                }
            }
        }else{

            if(response.getResultSet("RESULT").equals("HTTP_ERROR")){
                message = "通信に失敗しました。";
                // Failed RAK status sends stay silent; only the other call types open the
                // finishing error dialog.
                if (response.getCallType() != ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                    GCMErrorDialog = showAlertWithFinish(this, "エラー", message);
                    GCMErrorDialog.show();
                }
            }else if(response.getResultSet("RESULT").equals("EXCEPITON")){
                message = "通信に失敗しました。";
                if (response.getCallType() != ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                    GCMErrorDialog = showAlertWithFinish(this, "エラー", message);
                    GCMErrorDialog.show();
                }
            }
        }
    }

    /**
     * bundle is the empty bundle from onLoadFinished. A subscriber reply with mode "3" or "4"
     * starts the update or cancel fetch, using the stored identifiers. With modes "1" and "2" it
     * does nothing, since their fetch started together with the result send. Limit-over and
     * no-dialog replies finish the activity. Any other kbn does nothing.
     */
    private void putPushResultAction(Bundle bundle, String kbn, String mode) {
        if (kbn.equals(ApplicationUtil.FCM_KBN_SUBSCRIBER)) {
            if (mode.equals("3")) {
                bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE);
                bundle.putString("ReceptionNo", putSubscriptionQueryReceptionNo);
                bundle.putString("ArrangeNo", putSubscriptionQueryArrangeNo);
                bundle.putString("pushResultId", putSubscriptionQueryPushResultId);
                bundle.putString("mode", putSubscriptionQuerymode);
                startAsynTaskLoaderGCM(bundle);
            } else if (mode.equals("4")) {
                bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_CANCEL);
                bundle.putString("ReceptionNo", putSubscriptionQueryReceptionNo);
                bundle.putString("ArrangeNo", putSubscriptionQueryArrangeNo);
                bundle.putString("pushResultId", putSubscriptionQueryPushResultId);
                bundle.putString("mode", putSubscriptionQuerymode);
                startAsynTaskLoaderGCM(bundle);
            }
        } else if (kbn.equals(ApplicationUtil.FCM_KBN_LIMIT_OVER)) {
            finish();
        } else if (kbn.equals(ApplicationUtil.FCM_KBN_NO_DIALOG)) {
            finish();
        }
    }

    /**
     * The caller must call show() and keep the dialog in GCMErrorDialog. The dialog cannot be
     * cancelled, so OK is the only way out, and OK finishes the activity.
     */
    private AlertDialog showAlertWithFinish(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new showAlertWithFinishDialogListener(this))
                .setCancelable(false)
                .create();
    }
    /**
     * Holds the activity so that the OK button can finish it.
     */
    class showAlertWithFinishDialogListener implements DialogInterface.OnClickListener{

        NotificationActivity notificationActivity = null;

        public showAlertWithFinishDialogListener(NotificationActivity notificationActivity){
            this.notificationActivity = notificationActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            //OKがタップされた
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // finish only schedules the teardown, so this handler clears the static field
                // before onPause runs. onPause then finds it null and does not dismiss the dialog
                // or call finish a second time.
                this.notificationActivity.finish();
                NotificationActivity.GCMErrorDialog = null;
            }
        }
    }
    /**
     * ロダーとの接続終了後にロダー終了処理
     */
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {

    }

}
