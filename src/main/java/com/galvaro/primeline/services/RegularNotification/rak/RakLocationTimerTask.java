/*
 * Timer task that sends the latest device location through RakLocationHttpRequest. Each run reads
 * the current arrangement, staff and last location from PrimeLineApplication, and returns early
 * unless every condition holds. It then checks the per-reception-number time window with
 * isLocationInTime, records the send in the application's lastRakSend map and posts a
 * RakLocationInfo.
 */
package com.galvaro.primeline.services.RegularNotification.rak;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.RakLocationInfo;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.util.Date;
import java.util.Map;
import java.util.TimerTask;

public class RakLocationTimerTask extends TimerTask {

    private String TAG = getClass().getName();
    private Context context = null;
    private int rakLocationMaxTime;
    private long rakLocationMaxDiffMillisec;
    private RakLocationHttpRequest httpRequest;
    private int rakApiTimeout;
    private Handler handler;

    private RakLocationTimerTask() {

    }

    public RakLocationTimerTask(Context applicationContext, int rakLocationMaxTime, int rakApiTimeout, String rakApiKey) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = applicationContext;
        this.rakLocationMaxTime = rakLocationMaxTime;
        // Converts minutes to milliseconds: 5 gives 5 * 60 * 1000 = 300000.
        this.rakLocationMaxDiffMillisec = rakLocationMaxTime * 60 * 1000;
        this.rakApiTimeout = rakApiTimeout;
        this.httpRequest = new RakLocationHttpRequest(applicationContext, this.rakApiTimeout, rakApiKey);
    }

    @Override
    public void run() {


        // The application context must be a PrimeLineApplication or this cast throws.
        PrimeLineApplication application =(PrimeLineApplication) context.getApplicationContext();
        Accident accident = application.getArrange();
        Staff staff = application.getStaff();

        Location location = application.getLastLocation();

        // 現在位置がnullの場合
        if (location == null
                // 担当者情報がnullの場合
                || staff == null
                // 手配番号が空の場合
                || staff.getArrangeNo().isEmpty()
                // accidentデータがnullの場合
                || accident == null
                // RAK業務対象でない場合
                || !ApplicationUtil.ACCIDENT_RAK_FLG.equals(accident.getRakTarget())
                // 端末ステータスコードが"2"でない場合
                || !(ApplicationUtil.DEVICE_STATUS_CD_MOVEMENT.equals(staff.getDeviceStatusCd()))) {
            return;
        }

        // 投入間隔日時を超えていた場合
        if (!isLocationInTime(staff, application)) {
            return;
        }

        // Recorded before sending, using the location's fix time, so the entry is stored even when
        // the send fails.
        application.setLastRakSend(staff.getReceptionNo(), location.getTime());

        // RakLocationInfoオブジェクトの生成
        RakLocationInfo rakLocationInfo = new RakLocationInfo(location, staff
                , application.isRakCoop() ? 1 : 0);


        if(!httpRequest.sendLocation(rakLocationInfo)) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
        }
    }

    // 最新送信日時から最大時間を超えているか否か
    private boolean isLocationInTime(Staff staff, PrimeLineApplication application) {

        // If there is no map, or no entry for this reception number, it is treated as a first send
        // and allowed.
        Map<String, Long> lastRakSend = application.getLastRakSend();

        if(lastRakSend == null) {
            return true;
        }

        Long last = lastRakSend.get(staff.getReceptionNo());
        if(last == null) {
            return true;
        }

        // Example: with a 300000 ms window, a stored time 200000 ms old passes and one 400000 ms
        // old fails. This class refreshes the entry only after a passing check, so once a check
        // fails it keeps failing for that number unless the entry changes elsewhere.
        return new Date().getTime() - last <= rakLocationMaxDiffMillisec;
    }
}
