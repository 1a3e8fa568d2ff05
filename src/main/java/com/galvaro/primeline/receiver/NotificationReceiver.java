/*
 * Handles two notification actions: the delete action does nothing, and the click action cancels
 * the notification posted with id 0.
 */
package com.galvaro.primeline.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String DELETE_NOTIFICATION = "delete_notification";
    public static final String CLICK_NOTIFICATION = "click_notification";


    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case DELETE_NOTIFICATION:
                break;
            case CLICK_NOTIFICATION:
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only id 0 is cleared; notifications posted under other ids stay.
                manager.cancel(0);
                break;
        }
    }
}
