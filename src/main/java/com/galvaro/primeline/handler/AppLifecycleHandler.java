package com.galvaro.primeline.handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * アプリのフォアグラウンド・表示状態の判定
 * Counts the activities that are resumed and those that are started.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private int resumed;
    private int started;

    public boolean isApplicationInForeground() {
        return resumed > 0;
    }

    public boolean isApplicationVisible() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumed;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --started;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
