/*
 * Central Application object that keeps process-wide state and works on the local "tsq_mobile"
 * SQLite database. onCreate stores the singleton and registers a lifecycle handler, which later
 * answers foreground and visibility queries. Each database helper opens its own connection, works
 * through a DAO, and closes it in finally; exceptions are swallowed, so callers get null or no
 * effect. Accident arrangement changes go through setAccidentArrange into shared preferences, then
 * reset the per-accident RAK send-time map, then reach the registered listeners. A second listener
 * list passes generic notifications on through onNotify.
 */
package com.galvaro.primeline;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.AppLogDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.AppLog;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.handler.AppLifecycleHandler;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimeLineApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static PrimeLineApplication instance;

    String TAG = PrimeLineApplication.class.getSimpleName();
    AppLifecycleHandler appLifecycleHandler;

    FirebaseApp firebaseAppInstance = null;
    String carrier;
    String mobileType;
    String deviceId;

    public interface ArrangeAccidentListener {
        void onAccidentArrangeChanged(AccidentArrange accidentArrange);
    }

    public interface NotificationListener {
        void onNotify();
    }

    private List<ArrangeAccidentListener> arrangeAccidentListenerList = new ArrayList<>();

    /**
     * Maps an accident number to a send time; resetLastRakSend and setLastRakSend replace the
     * whole map rather than changing entries in place.
     */
    Map<String, Long> lastRakSendMap = new HashMap<>();

    /**
     * Plain holder; this class only reads it in the getter.
     */
    Location lastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that objects created later in the process can reach the application
        // through getInstance.
        instance = this;

        appLifecycleHandler = new AppLifecycleHandler();
        registerActivityLifecycleCallbacks(appLifecycleHandler);
    }

    public static PrimeLineApplication getInstance() {
        return instance;
    }

    /**
     * Writes to logcat, then trims old rows and inserts one new row in a single transaction.
     * Carrier and mobile type come from setDeviceInfo and stay null until that has been called.
     * Any failure is discarded, so the caller gets no signal that the row was not written.
     */
    public void addAppLog(String eventId, String actionResult, String note) {

        Log.d(TAG, String.format("EVENT_ID:%s actionResult:%s NOTE:%s", eventId, actionResult, note));

        SQLiteDatabase db = null;

        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext()
                    ,"tsq_mobile", null, DBUtil.DB_VERSION);

            db = helper.getWritableDatabase();
            StaffDAO staffDAO = new StaffDAO(db);
            AppLogDAO appLogDAO = new AppLogDAO(db);

            // アプリログの保存数を設定より取得する
            SystemDAO systemDAO = new SystemDAO(db);
            List<com.galvaro.primeline.database.models.System> systemList = systemDAO.FindAll();
            // The default cap of 200 applies only when the system table has no rows; otherwise the
            // first row's configured count is used.
            int maxLogCount = 200;
            if (systemList.size() >= 1){
                maxLogCount = systemList.get(0).getApplogSaveCount();
            }


            // Trimming and inserting share one transaction, so a failure in either rolls back the
            // deletions and the new row together.
            db.beginTransaction();
            List<AppLog> appLogList
                    = appLogDAO.FindAll();
            // The oldest rows returned by FindAll are deleted until one below the cap remains, so
            // with the new row the count is at most the cap. For example, with a cap of 200 and
            // 200 rows, one row is removed and one added, leaving 200.
            for (int i = 0; i < appLogList.size() && i <= appLogList.size() - maxLogCount; i++){
                appLogDAO.deleteById(appLogList.get(i));
            }
            List<Staff> staffList = staffDAO.FindAll();

            // When staff rows exist, the first one is stored with the log entry; otherwise the
            // entry is written with a null staff.
            if (staffList.size() >= 1) {
                appLogDAO.addLog(eventId, staffList.get(0), carrier, mobileType, getNetworkInfo(), actionResult, note);
            } else {
                appLogDAO.addLog(eventId, null, carrier, mobileType, getNetworkInfo(), actionResult, note);
            }

            db.setTransactionSuccessful();

        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception the deletions and insert are rolled back.
                if (db.inTransaction()) db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Reports the active connection for log rows: "WIFI" when a connected network's type name is
     * exactly "WIFI", "Mobile" for any other connected type, and the default label when there is
     * no active network or it is not connected.
     */
    private String getNetworkInfo() {

        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        String result = "未接続";
        if (info != null && info.isConnected()) {
            if(info.getTypeName().equals("WIFI")){
                result = "WIFI";
            } else {
                result = "Mobile";
            }
        }
        return result;
    }

    public void setDeviceInfo(String deviceId, String carrier, String mobileType){
        this.deviceId = deviceId;
        this.carrier = carrier;
        this.mobileType = mobileType;
    }

    public FirebaseApp getFirebaseAppInstance(){
        return firebaseAppInstance;
    }

    public void setFirebaseAppInstance(FirebaseApp app){
        firebaseAppInstance = app;
    }

    /**
     * Compares by identity so each listener instance is registered at most once; null is ignored.
     */
    public void addArrangeAccidentListener(ArrangeAccidentListener listener){

        if(listener == null){
            return;
        }

        boolean isListenerExisted = false;

        for(ArrangeAccidentListener l : arrangeAccidentListenerList){
            if(l != null && l == listener){
                isListenerExisted = true;
                break;
            }
        }

        if(isListenerExisted) {
            return;
        }

        arrangeAccidentListenerList.add(listener);
    }

    /**
     * indexOf matches with equals, which agrees with the identity check in
     * addArrangeAccidentListener for listeners that do not override equals.
     */
    public void removeArrangeAccidentListener(ArrangeAccidentListener listener){

        if(listener == null){
            return;
        }

        int removeIndex = arrangeAccidentListenerList.indexOf(listener);

        if(removeIndex < 0){
            return;
        }

        arrangeAccidentListenerList.remove(removeIndex);
    }

    /**
     * The order matters: the RAK use flag is written first, then send times are cleared, then
     * listeners are called. Listeners therefore see the new flag and an empty send-time map.
     * commit writes synchronously before the method continues.
     */
    private void onAccidentArrangeChanged(AccidentArrange accidentArrange){

        // Shared:手配時RAK連携フラグ
        SharedPreferences sharedPreferences = getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor spedit = sharedPreferences.edit();
        // The flag is "1" only when an arrangement exists and its RAK target is exactly "1"; a
        // null arrangement or any other target gives "0".
        if(accidentArrange != null && "1".equals(accidentArrange.getRakTarget())) {
            spedit.putString("SPK_MAP_RAK_USE_FLG", "1");
        }else {
            spedit.putString("SPK_MAP_RAK_USE_FLG", "0");
        }
        spedit.commit();

        // Rakの最終送信時刻を初期化
        resetLastRakSend();

        for(ArrangeAccidentListener listener : arrangeAccidentListenerList){

            if(listener == null){
                continue;
            }

            listener.onAccidentArrangeChanged(accidentArrange);
        }
    }

    /**
     * Returns the first staff row. It returns null when the table is empty, because the exception
     * from get(0) is caught, and also when reading fails.
     */
    public Staff getStaff() {

        SQLiteDatabase db = null;

        Staff staff = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext()
                    ,"tsq_mobile", null, DBUtil.DB_VERSION);

            db = helper.getReadableDatabase();

            StaffDAO staffDAO = new StaffDAO(db);
            List<Staff> staffList = staffDAO.FindAll();

            staff = staffList.get(0);

        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            db.close();
        }
        return staff;
    }

    /**
     * Same pattern as getStaff, applied to the system settings table: the first row, or null.
     */
    public com.galvaro.primeline.database.models.System getSystem(){

        SQLiteDatabase db = null;

        com.galvaro.primeline.database.models.System system = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext()
                    ,"tsq_mobile", null, DBUtil.DB_VERSION);

            db = helper.getReadableDatabase();

            SystemDAO systemDAO = new SystemDAO(db);
            List<com.galvaro.primeline.database.models.System> systemList = systemDAO.FindAll();

            system = systemList.get(0);

        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            db.close();
        }
        return system;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * A null arrangement first deletes all stored accident rows. In every case RAK_COOP is then
     * set to "1" and onAccidentArrangeChanged runs, which passes null on to listeners when the
     * arrangement was cleared.
     */
    public void setAccidentArrange(AccidentArrange accidentArrange){

        if(accidentArrange == null){

            deleteArrange();
        }

        SharedPreferences sp = getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("RAK_COOP", "1");
        editor.commit();

        onAccidentArrangeChanged(accidentArrange);
    }

    /**
     * Returns the first stored accident row, or null when there are none or reading fails.
     */
    public Accident getArrange() {

        SQLiteDatabase db = null;
        Accident accident = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext()
                    ,"tsq_mobile", null, DBUtil.DB_VERSION);

            db = helper.getReadableDatabase();
            AccidentDAO accidentDAO = new AccidentDAO(db);
            List<Accident> accidentList = accidentDAO.FindAll();
            accident = accidentList.get(0);

        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            db.close();
        }
        return accident;
    }

    /**
     * Removes every accident row; only setAccidentArrange calls it, when it receives null.
     */
    private void deleteArrange()
    {
        SQLiteDatabase db = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext()
                    ,"tsq_mobile", null, DBUtil.DB_VERSION);

            db = helper.getReadableDatabase();
            AccidentDAO accidentDAO = new AccidentDAO(db);
            accidentDAO.deleteAll();
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            db.close();
        }
    }

    /**
     * True only when RAK_COOP holds exactly "1"; a missing key reads as "0".
     */
    public boolean isRakCoop(){

        SharedPreferences sharedPreferences = getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, MODE_MULTI_PROCESS);
        if(sharedPreferences.getString("RAK_COOP", "0").equals("1")){
            return true;
        }

        return false;
    }

    public void resetLastRakSend(){
        lastRakSendMap = new HashMap<>();
    }

    /**
     * If this accident number already has a time, the map is left unchanged, so the first recorded
     * time is kept. Otherwise the map is replaced by a new one that holds only this entry,
     * dropping times for other accidents. For example, with {A=100}, setLastRakSend("A", 200)
     * keeps {A=100}, while setLastRakSend("B", 300) gives {B=300}.
     */
    public void setLastRakSend(String accidentNo, Long sendTime){

        Map<String, Long> tempMap = lastRakSendMap;

        if(tempMap != null && tempMap.get(accidentNo) != null){
            return;
        }

        tempMap = new HashMap<>();

        tempMap.put(accidentNo, sendTime);

        lastRakSendMap = tempMap;
    }

    public Map<String, Long> getLastRakSend(){
        return lastRakSendMap;
    }

    public boolean useGoogleLocationApi(){

        // API level 26 (Oreo) or higher selects the Google location API; older levels get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Delegates to the lifecycle handler registered in onCreate.
     */
    public boolean isApplicationInForeground(){
        return appLifecycleHandler.isApplicationInForeground();
    }

    public boolean isApplicationVisible(){
        return appLifecycleHandler.isApplicationVisible();
    }

    private List<NotificationListener> notificationListenerList = new ArrayList<>();
    /**
     * Same rules as addArrangeAccidentListener: null is ignored, and an instance already in the
     * list is not added again.
     */
    public void addNotificationListener(NotificationListener listener){

        if(listener == null){
            return;
        }

        boolean isListenerExisted = false;

        for(NotificationListener l : notificationListenerList){
            if(l != null && l == listener){
                isListenerExisted = true;
                break;
            }
        }

        if(isListenerExisted) {
            return;
        }

        notificationListenerList.add(listener);
    }

    /**
     * Removal matches by equals through indexOf; a listener that is null or not registered is
     * ignored.
     */
    public void removeNotificationListener(NotificationListener listener){

        if(listener == null){
            return;
        }

        int removeIndex = notificationListenerList.indexOf(listener);

        if(removeIndex < 0){
            return;
        }

        notificationListenerList.remove(removeIndex);
    }

    /**
     * Calls each non-null registered listener in the order it was added, on the caller's thread.
     */
    public void onNotify(){

        for(NotificationListener listener : notificationListenerList){

            if(listener == null){
                continue;
            }

            listener.onNotify();
        }
    }
}
