/*
 * Posts a user-visible notification that brings MainActivity to the front when tapped. On Android
 * O and later it registers the notification channel before notifying. Each call picks its
 * notification id from the current time in seconds, so calls made in different seconds stack up as
 * separate notifications.
 */
package com.galvaro.primeline.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.util.Date;

public class NotificationService {

    public static void sendNotification(Context context, String title, String message ){

        // Takes seconds since the epoch modulo Integer.MAX_VALUE. For example, 5,000,000,000 s
        // gives 5,000,000,000 − 2 × 2,147,483,647 = 705,032,706. Two calls in the same second
        // share an id, and the later one replaces the earlier.
        final int notificationId = (int)((new Date().getTime() / 1000L) % Integer.MAX_VALUE);

        // Creates an instance of Notification.Builder Class
        Notification.Builder builder = null;

        // On O and later the builder is bound to a channel id. That id matches the channel that
        // createNotificationChannel registers further down, before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, ApplicationUtil.NOTIFICATION_CHANNEL_ID_EXPIRED_AUTO_ASSIGN);
        } else {
            builder = new Notification.Builder(context);
        }

        builder.setTicker("PrimeLINE");
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setContentInfo("info");
        builder.setWhen(System.currentTimeMillis());

        // setShowWhen only exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }

        builder.setContentIntent(getPendingIntentWithBroadcast(context, "click_notification"));

        builder.setSmallIcon(R.drawable.icon);

        // 通知タップ時にメインアクティビティを前面に表示する。
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // SINGLE_TOP delivers the intent to onNewIntent of an instance already on top.
        // REORDER_TO_FRONT moves an existing instance in the task to the top instead of creating a
        // new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Using notificationId as the request code keeps one PendingIntent per notification.
        // FLAG_UPDATE_CURRENT refreshes a matching one in place.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The last setContentIntent call wins, so a tap opens MainActivity rather than sending the
        // click broadcast.
        builder.setContentIntent(contentIntent);

        // Creates an instance of Notification Class.
        final Notification notification = builder.build();

        NotificationManager notificationManager;
        // Registering a channel whose id already exists does not create a duplicate, so doing it
        // on every notification is allowed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*
             * 通知チャンネルの設定
             */
            // 通知チャンネルの作成
            notificationManager = createNotificationChannel(context);
        } else {
            // Gets an instance of the NotificationManager service.
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Notifying the event. The first param is id of Notification,
        // the second is the Notification object.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Returns null below Android O. Once a channel exists, later calls can update its name and
     * description, but the platform keeps its original importance.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationManager createNotificationChannel(Context context) {
        NotificationManager notificationManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH; // HIGH にすると 通知時に音が鳴ります。
            NotificationChannel channel = new NotificationChannel(ApplicationUtil.NOTIFICATION_CHANNEL_ID_EXPIRED_AUTO_ASSIGN, name, importance);
            channel.setDescription(description);

            // システムに通知チャンネルを登録
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        return notificationManager;
    }


    /**
     * Creates an implicit broadcast with request code 0 and no flags. Calls with the same action
     * string therefore resolve to the same PendingIntent.
     */
    private static PendingIntent getPendingIntentWithBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

}
