/*
 * Runs the app's periodic background work as a started, non-bound service. onCreate reads send
 * intervals and RAK settings from the application's System record. Each start command then goes
 * foreground on Android O and later, starts LocationService and schedules up to four Timers from
 * those intervals. onDestroy cancels the timers and stops LocationService. onCreate must populate
 * the interval fields before initTimerSensor schedules anything.
 */
package com.galvaro.primeline.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.services.RegularNotification.applog.AppLogTimerTask;
import com.galvaro.primeline.services.RegularNotification.location.LocationService;
import com.galvaro.primeline.services.RegularNotification.location.LocationTimerTask;
import com.galvaro.primeline.services.RegularNotification.location.locationBuffer.LocationBufferTimerTask;
import com.galvaro.primeline.services.RegularNotification.rak.RakLocationTimerTask;

import java.util.Timer;

public class RegularNotificationService extends Service {

    String TAG = this.getClass().getName();

    /**
     * The foreground notification and createNotificationChannel use this same channel id.
     */
    public static final String notificationChannelId = "default";

    private LocationService locationService;
    Context context = null;
    Timer appLogTimer;
    Timer locationTimer;
    Timer locationBufferTimer;
    Timer rakLocationTimer;
    /**
     * The interval fields are in seconds, and a value of zero or below disables that timer.
     */
    private int SendAppLogInterval;
    private int SendLocationInterval;
    private int SendLocationBufferInterval;
    private int rakLocationSendInterval;
    private int rakLocationMaxTime;
    private int rakApiTimeout;
    private String rakApiKey;


    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate");
        // アプリケーションクラスの取得
        PrimeLineApplication primeLineApplication = (PrimeLineApplication) getApplicationContext();

        com.galvaro.primeline.database.models.System applicationSystem = primeLineApplication.getSystem();
        // Integer.valueOf throws NumberFormatException on a null or non-numeric setting, and
        // onCreate has no catch for it.
        SendLocationInterval = Integer.valueOf(applicationSystem.getLocationSendInterval());
        // The buffer timer reuses the location send interval, so both location timers run at the
        // same period.
        SendLocationBufferInterval = Integer.valueOf(applicationSystem.getLocationSendInterval());
        // Only the app-log interval has a fallback, which is 60 seconds when the setting is null.
        SendAppLogInterval = Integer.valueOf(applicationSystem.getApplogSendInterval() == null ? "60" : applicationSystem.getApplogSendInterval());
        rakLocationSendInterval = Integer.valueOf(applicationSystem.getRakLocationSendInterval());
        rakLocationMaxTime = Integer.valueOf(applicationSystem.getRakLocationMaxTime());
        rakApiTimeout = Integer.valueOf(applicationSystem.getRakApiTimeout());
        rakApiKey = applicationSystem.getRakApiKey();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "STATRT onStartCommand");
        initService(intent);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // another start request arrives.
        return START_NOT_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        // Returning true makes the system call onRebind for later binds.
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "START onDestroy");
        // タイマー キャンセル
        clear();
        this.stopSelf();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the foreground notification along with leaving the foreground state.
            stopForeground(true);
        }

        Log.d(TAG, "END onDestroy");
    }


    /**
     * Runs on every onStartCommand, not just once after onCreate.
     */
    private void initService(Intent intent) {
        Log.d(TAG, "START initService");

        Context serviceContext = getApplicationContext();
        // On O and later, a service launched with startForegroundService must call startForeground
        // promptly, which this step does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundServiceNotification(serviceContext, intent);
        }
        // サービスインスタンス生成
        locationService = new LocationService(serviceContext);
        // サービス起動
        locationService.start();

        // タイマースレッド開始
        initTimerSensor();

        Log.d(TAG, "END initService");

    }


    private void showForegroundServiceNotification(Context context, Intent intent) {
        Log.d(TAG, "START showForegroundServiceNotification");
        createNotificationChannel(context);
        String text = context.getString(R.string.foreground_service_notification_title);
        // The request code comes from the REQUEST_CODE extra and defaults to 0 when absent.
        int requestCode = intent.getIntExtra("REQUEST_CODE", 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager Nmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the manager is null, startForeground is skipped and the service stays in the
        // background.
        if (Nmanager != null) {
            Notification notification = new Notification.Builder(context, RegularNotificationService.notificationChannelId)
                    .setContentTitle(text).setSmallIcon(R.drawable.icon)
                    .setContentText(context.getString(R.string.foreground_service_notification_text))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .build();
            // The foreground notification id must be nonzero, because startForeground rejects 0.
            startForeground(1, notification);
        }
        Log.d(TAG, "END showForegroundServiceNotification");
    }

    /**
     * Creates the channel with IMPORTANCE_DEFAULT. Repeat calls with the same id reuse the
     * existing channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context) {
        String name = context.getString(R.string.foreground_service_notification_title);
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel =
                new NotificationChannel(notificationChannelId, name, importance);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * タイマースレッド開始
     */
    private void initTimerSensor() {
        Log.d(TAG, "START initTimerSensor");

        // インスタンス生成
        appLogTimer = new Timer();
        locationTimer = new Timer();
        locationBufferTimer = new Timer();
        rakLocationTimer = new Timer();

        final AppLogTimerTask 			applogTimerTask   		= new AppLogTimerTask(getApplicationContext());
        final LocationTimerTask			locationTimerTask 		= new LocationTimerTask(getApplicationContext());
        final LocationBufferTimerTask	locationBufferTimerTask = new LocationBufferTimerTask(getApplicationContext());
        // The RAK task receives the max time, API timeout and key that onCreate loaded.
        final RakLocationTimerTask  rakLocationTimerTask = new RakLocationTimerTask(getApplicationContext(), rakLocationMaxTime, rakApiTimeout, rakApiKey);

        // タイマー開始
        if( SendAppLogInterval > 0 ){
            // The first run comes after 1000 ms, then repeats every interval × 1000 ms, so 60
            // gives 60,000 ms. Timer rejects a non-positive period, which is why zero is guarded.
            // A value above 2,147,483 s overflows int when multiplied.
            appLogTimer.schedule(applogTimerTask, 1000, SendAppLogInterval * 1000 );
        }
        if( SendLocationInterval > 0 ){
            // ロケーション センサ
            locationTimer.schedule(locationTimerTask, 1000, SendLocationInterval * 1000 );
        }
        if( SendLocationBufferInterval > 0 ){
            // ロケーション センサ(ロケーションバッファ)
            locationBufferTimer.schedule(locationBufferTimerTask, 1000, SendLocationBufferInterval * 1000 );
        }

        // Applies the same delay, period and zero guard as the other timers, using the RAK send
        // interval.
        if(rakLocationSendInterval > 0){
            // 位置情報
            rakLocationTimer.schedule(rakLocationTimerTask, 1000, rakLocationSendInterval * 1000);
        }

        Log.d(TAG, "END initTimerSensor");

    }

    /**
     * タイマーのキャンセルと位置情報サービスの停止
     */
    private void clear() {
        // Timer.cancel stops future runs but lets a task that is already running finish.
        Log.d(TAG, "START clearTimerSensor");

        appLogTimer.cancel();
        locationTimer.cancel();
        locationBufferTimer.cancel();
        rakLocationTimer.cancel();
        // Stops LocationService after the timers are cancelled.
        locationService.stop();

        Log.d(TAG, "END clearTimerSensor");

    }

}
