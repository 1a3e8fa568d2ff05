/*
 * Timer job that posts the application's last location fix together with the logged-in staff's
 * token, ids, device status and job numbers. run returns early when either the fix or the staff is
 * missing. Otherwise it builds a POST LocationDataRequestModel for the location-data URL and hands
 * it to MainActivityLocationAsynTaskLoder.
 */
package com.galvaro.primeline.services.RegularNotification.location;

import android.content.Context;
import android.location.Location;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.asyntaskloder.MainActivityLocationAsynTaskLoder;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;
import com.galvaro.primeline.utils.APIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

/**
 * 位置情報送信(定期)
 * Posts the last fix with the crew's status and job; MainActivityLocationAsynTaskLoder buffers it
 * in the location table when the post fails.
 */
public class LocationTimerTask extends TimerTask {

    private static final String GPS_STATUS_CD = "1";
    /**
     * Formats in the device's default time zone, for example "2024-06-12 09:30:00".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Context context;

    public LocationTimerTask(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public void run() {
        PrimeLineApplication application = (PrimeLineApplication) context.getApplicationContext();
        Location location = application.getLastLocation();
        Staff staff = application.getStaff();
        // Nothing is sent until a first fix has arrived and a staff member has logged in.
        if (location == null || staff == null) {
            return;
        }

        LocationDataRequestModel request = new LocationDataRequestModel(APIUtil.METHOD_POST,
                context.getString(R.string.url_locationdata_api), context);
        request.setToken(staff.getToken());
        request.setUserId(staff.getUserId());
        request.setDeviceId(staff.getDeviceId());
        request.setLatitude(String.valueOf(location.getLatitude()));
        request.setLongitude(String.valueOf(location.getLongitude()));
        request.setAccuracy(String.valueOf(location.getAccuracy()));
        request.setAltitude(String.valueOf(location.getAltitude()));
        request.setSpeed(String.valueOf(location.getSpeed()));
        request.setBearing(String.valueOf(location.getBearing()));
        // locateDate is when the fix was taken, from the fix's epoch milliseconds, while sendDate
        // is the moment of sending, so the two differ by the fix's age.
        request.setLocateDate(sdf.format(new Date(location.getTime())));
        request.setGpsStatusCd(GPS_STATUS_CD);
        request.setDeviceStatusCd(staff.getDeviceStatusCd());
        request.setReceptionNo(staff.getReceptionNo());
        request.setArrangeNo(staff.getArrangeNo());
        request.setSendDate(sdf.format(new Date()));

        MainActivityLocationAsynTaskLoder loder = new MainActivityLocationAsynTaskLoder(context);
        loder.setRequest(request);
        // Called directly, not through a LoaderManager, so the request runs on the thread that
        // runs this task.
        loder.loadInBackground();
    }
}
