package com.galvaro.primeline.services.RegularNotification.applog;

import android.content.Context;

import com.galvaro.primeline.asyntaskloder.MainActivityAppLogAsyncTaskLoder;

/**
 * アプリログ送信(定期)
 * Sends the stored app-log rows the same way MainActivityAppLogAsyncTaskLoder does.
 */
public class AppLogHttpRequest {

    Context context;

    public AppLogHttpRequest(Context applicationContext) {
        this.context = applicationContext;
    }

    // 送信処理
    public void sendApplicationLog() {
        new MainActivityAppLogAsyncTaskLoder(context).loadInBackground();
    }
}
