/*
 * Stand-in for Firebase's FirebaseMessagingService (the push service can't be had here): a Service
 * whose callbacks a subclass overrides. The host's side delivers a push by calling
 * onMessageReceived off the main thread, as Firebase does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
