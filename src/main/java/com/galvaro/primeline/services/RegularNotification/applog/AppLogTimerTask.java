/*
 * Timer task that, on each scheduled run, asks an AppLogHttpRequest built once from the
 * application context to send the application log; all sending work lives in that request object.
 */
package com.galvaro.primeline.services.RegularNotification.applog;

import android.content.Context;

import java.util.TimerTask;

public class AppLogTimerTask extends TimerTask {
    String TAG = getClass().getName();
    Context context = null;
    private AppLogHttpRequest appLogHttpRequest;

    private AppLogTimerTask(){

    };

    // コンストラクタ
    public AppLogTimerTask(Context applicationContext){
        this.context = applicationContext;
        this.appLogHttpRequest = new AppLogHttpRequest(applicationContext);
    };

    // 送信処理
    @Override
    public void run() {

        // Applicationログを送信する
        appLogHttpRequest.sendApplicationLog();
    }
}
