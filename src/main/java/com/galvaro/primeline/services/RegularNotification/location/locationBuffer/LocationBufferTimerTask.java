/*
 * Timer task that, on each run, sends the buffered locations by calling sendLocationBuffer on a
 * LocationBufferHttpRequest it creates once from the application context.
 */
package com.galvaro.primeline.services.RegularNotification.location.locationBuffer;

import android.content.Context;

import java.util.TimerTask;

public class LocationBufferTimerTask extends TimerTask {
    String TAG = getClass().getName();
    Context context = null;
    LocationBufferHttpRequest locationBufferHttpRequest;

    private LocationBufferTimerTask() {

    }

    ;

    // コンストラクタ
    public LocationBufferTimerTask(Context applicationContext) {
        this.context = applicationContext;
        // Created once per task, so the same request object and its deleteKeys list are reused on
        // every run.
        this.locationBufferHttpRequest = new LocationBufferHttpRequest(applicationContext);
    }

    ;

    // 送信処理
    @Override
    public void run() {

        // バッファされた位置情報を送信する
        locationBufferHttpRequest.sendLocationBuffer();
    }
}
