/*
 * Turns a push kind into a local notification in two hops. alerm maps the kind to a fixed message
 * and sets an exact wake-up alarm for the current moment, which broadcasts back to this receiver
 * with the message, kind, raw push text and id as extras. onReceive reads them, wakes the screen
 * briefly, picks the channel from the kind and posts under that id unless MainActivity reports its
 * dialog showing. The chosen channel must already exist, as createNotificationChannel makes it,
 * because from Android 8 a post to a missing channel is not shown.
 */
package com.galvaro.primeline.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.util.Calendar;
import java.util.Date;

public class NotificationAlarm extends BroadcastReceiver {
    String TAG = this.getClass().getName();

    /**
     * 配信メッセージ受信
     * @param context コンテキスト
     * @param intent インテント
     */
    @SuppressWarnings("JavaDoc")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "### onReceive");
        // These are the extras alerm puts on the alarm intent; id falls back to 0 if it is absent.
        String gcmKind = intent.getStringExtra("gcmKind");
        String message = intent.getStringExtra("message");
        int id = intent.getIntExtra("id", 0);
        String fcmMessage = intent.getStringExtra("fcmMessage");

        // 画面の点灯
        Context applicationContext = context.getApplicationContext();
        PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it lit briefly
        // afterwards; the timed acquire releases itself, so no release call is needed.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
            "PRM:NotificationAlarmLock");
        // WakeLock 2秒間有効
        wakeLock.acquire(2000L);

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // NEW_TASK is needed to start an activity from a receiver context; REORDER_TO_FRONT brings
        // an existing MainActivity forward instead of stacking a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Using id as the request code gives each notification id its own PendingIntent; a
        // repeated id reuses and updates the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channel_id;
        // Only the auto kind gets the auto-assign channel, the one with the bundled sound; every
        // other kind uses the assign channel.
        if (gcmKind.equals(ApplicationUtil.GCM_KIND_AUTO)) {
            channel_id = ApplicationUtil.NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN;
        } else {
            channel_id = ApplicationUtil.NOTIFICATION_CHANNEL_ID_ASSIGN;
        }
        Log.d(TAG, "### channel=" + channel_id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // This builder takes a channel id and exists from Android 8, where channel importance
            // rather than setPriority decides how the alert shows; auto-cancel removes it once
            // tapped.
            @SuppressWarnings("deprecation") Notification notification = new Notification.Builder(context, channel_id)
                    .setContentTitle("PRA")
                    .setSmallIcon(R.drawable.icon)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .build();
            // 通知ダイアログ表示中は通知しない
            if (MainActivity.GCMBackgroundFlg == 0) {
                Log.d(TAG, "### 通知ダイアログ表示中のため中止");
            } else {
                Log.d(TAG, "### notify show");
                //GCM ログ
                addAppLog(context,
                        ApplicationUtil.APP_LOG_EVENT_AUTO_ARRANGE_SHOW_NOTIFICATION,
                        "",
                        String.format(context.getString(R.string.app_log_gcm_raw_message), fcmMessage));
                // The id is stored on MainActivity only when a notification is actually posted, so
                // a skipped alert leaves the earlier value.
                MainActivity.NotificationId = id;
                notificationManager.notify(id, notification);
            }
        }
    }

    /**
     * アラームイベント
     */
    public static void alerm(Context context, String type, Integer id, String fcmMessage) {
        Log.d("NotificationAlarm", "### Notification Alerm");
        String message;
        switch (type) {
            case ApplicationUtil.GCM_KIND_AUTO:
            case ApplicationUtil.GCM_KIND_MANUAL:
                message = "出動お願いいたします！";
                break;
            case ApplicationUtil.GCM_KIND_UPDATE:
                message = "手配内容が更新されました！";
                break;
            case ApplicationUtil.GCM_KIND_CANCEL:
                message = "手配がキャンセルされました！";
                break;
            default:
                return;
        }
        // Without a caller id, epoch seconds modulo Integer.MAX_VALUE are used; for example
        // 2,147,483,650 becomes 3. Two alerts in the same second then share an id and request
        // code.
        if (id == null) {
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // second is the delay before the alarm fires; at 0 it is set for now, while 5 would fire
        // it 5 seconds later.
        int second = 0;
        cal.add(Calendar.SECOND, second);
        // The alarm targets this same receiver, so onReceive handles it with the extras added
        // below.
        Intent intent = new Intent(context.getApplicationContext(), NotificationAlarm.class);
        intent.putExtra("message", message);
        intent.putExtra("gcmKind", type);
        intent.putExtra("fcmMessage", fcmMessage);
        intent.putExtra("id", id);
        // ペンディングに使用するrequestCodeにはIDを使用
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                id, intent, PendingIntent.FLAG_ONE_SHOT);

        // FLAG_ONE_SHOT lets the pending intent be used once; setExact with RTC_WAKEUP fires at
        // that wall-clock time even while the device sleeps.
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * アプリログ出力
     */
    public void addAppLog(Context context, String eventId, String displayName, String message) {
        // The cast requires the application object to be a PrimeLineApplication.
        PrimeLineApplication application = (PrimeLineApplication)context.getApplicationContext();
        application.addAppLog(eventId, displayName, message);
    }

    /**
     * 通知チャンネルの制御
     */
    public static void createNotificationChannel(Context context, String channelId) {

        CharSequence name;
        int importance;
        NotificationChannel channel;
        NotificationManager notificationManager;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        name = channelId.equals(ApplicationUtil.NOTIFICATION_CHANNEL_ID_ASSIGN) ?
                ApplicationUtil.NOTIFICATION_CHANNEL_TITLE_ASSIGN :
                ApplicationUtil.NOTIFICATION_CHANNEL_TITLE_AUTO_ASSIGN;
        importance = NotificationManager.IMPORTANCE_HIGH;

        channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription("PRAの通知を行います。");
        channel.enableVibration(true);
        // The first value is the initial delay and then on and off alternate, giving five 3-second
        // vibrations separated by 3-second pauses.
        channel.setVibrationPattern(new long[]{3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000});
        channel.canShowBadge();
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setShowBadge(true);
        // Only the auto-assign channel gets the bundled raw sound; the assign channel keeps the
        // default notification sound.
        if (channelId.equals(ApplicationUtil.NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound), audioAttributes);
        }
        notificationManager.deleteNotificationChannel(channelId);
        notificationManager.createNotificationChannel(channel);
    }
}
