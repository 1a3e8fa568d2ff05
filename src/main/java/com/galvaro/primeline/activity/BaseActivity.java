/*
 * Abstract base for the app's screens that bundles shared dialogs, access to the local
 * "tsq_mobile" SQLite database, and construction of HTTP request models. Each database method
 * builds its own open helper, does its work in that one call, and closes the connection in
 * finally. Write methods wrap their DAO call in a transaction, which commits only if
 * setTransactionSuccessful is reached and otherwise rolls back. Exceptions thrown inside the try
 * blocks are caught, so callers get null or an unchanged database rather than an error;
 * createTsqMasterData is the one that reports failure, by returning false. Request builders copy
 * strings out of a Bundle by fixed keys into a model posted to a URL taken from string resources.
 */
package com.galvaro.primeline.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.MobileDAO;
import com.galvaro.primeline.database.dao.PartnerDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.dao.TabletDAO;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Car;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.request.AccidentInfomationRequestModel;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.cancel.request.CancelRequestModel;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;
import com.galvaro.primeline.http.logout.request.LogoutRequestModel;
import com.galvaro.primeline.http.masterdownload.request.MasterDownloadRequestModel;
import com.galvaro.primeline.http.masterdownload.response.Contact;
import com.galvaro.primeline.http.masterdownload.response.MasterDownloadResponseModel;
import com.galvaro.primeline.http.masterdownload.response.Partner;
import com.galvaro.primeline.http.masterdownload.response.Tablet;
import com.galvaro.primeline.http.putpushresult.request.PutPushResultRequestModel;
import com.galvaro.primeline.http.rakstatus.request.RakStatusRequestModel;
import com.galvaro.primeline.http.searchmembercar.request.SearchMemberCarRequestModel;
import com.galvaro.primeline.http.subscription.request.SubscriptionRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 画面ベースクラス
 * 共通処理を実装
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * deviceId starts as an empty string while carrier and mobileType start as null.
     */
    public String deviceId = "";
    public String carrier;
    public String mobileType;
    /**
     * Tracks the spinner from showProgressDialogStyleSpinner; null means no spinner is being
     * tracked.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Uses the runtime class name, so log lines carry the concrete subclass's name rather than
     * BaseActivity.
     */
    String TAG = this.getClass().getName();
    /**
     * Holds only the most recent dialog from showAlert or showErrorMessagedoLogout. A second call
     * overwrites the reference, so dismissAlertDialog closes only the latest one.
     */
    AlertDialog alertDialog = null;

    /**
     * The OK button has no listener, so it only closes the dialog. Because the dialog is not
     * cancelable, the back key and touches outside it do not close it.
     */
    public void showAlert(Context context, String alertTitle, String alertMessage) {
        alertDialog = new AlertDialog.Builder(context).
                setTitle(alertTitle).
                setMessage(alertMessage).
                setPositiveButton("OK", null).
                setCancelable(false).
                show();
    }

    /**
     * Does nothing when no dialog is tracked. Clearing the field afterwards keeps a second call
     * from dismissing the same dialog twice.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Builds a non-cancelable alert whose only button runs doLogout, so the user can leave it only
     * by logging out. The result is stored in alertDialog, so dismissAlertDialog can close it
     * without logging out.
     */
    public void showErrorMessagedoLogout(String alertTitle, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setPositiveButton("OK", new showErrorMessagedoLogoutListner());
        builder.setOnCancelListener(null);
        builder.setCancelable(false);
        alertDialog = builder.show();
    }

    /**
     * Reacts only to the positive button; any other button code falls through the switch and does
     * nothing.
     */
    class showErrorMessagedoLogoutListner implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    doLogout();
                    break;
            }
        }

    }

    /**
     * Logout does not delete the staff row. It writes a fixed past auth date over the current one,
     * when a staff row exists, then returns to the login screen.
     */
    public void doLogout() {
        // 認証情報をクリア
        Staff staff = getStaff();

        // Calendar.set with these arguments fixes a constant instant in the past; month 0 is
        // January. Milliseconds keep their current value, because this form of set does not clear
        // that field.
        Calendar cal = Calendar.getInstance();
        cal.set(2000, 0, 1, 0, 0, 0);
        Date dt = cal.getTime();
        // When no staff is cached, the database is left untouched, but the app still moves on to
        // the login screen.
        if (staff != null) {
            staff.setAuthDate(dt);
            UpdateStaff(staff);
        }

        // 認証情報クリア後、ログイン画面を起動
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // The intent carries no flags, so other activities in the task stay where they are; only
        // this screen is removed, by finish.
        startActivity(intent);

        // Finishing keeps the back key from returning to the screen the user just logged out of.
        finish();
    }

    /**
     * Creates a new spinner only when none is tracked or the tracked one is no longer showing. A
     * spinner that is already visible is reused, so repeated calls do not stack dialogs.
     */
    public void showProgressDialogStyleSpinner() {
        if (progressDialog == null || (progressDialog != null && progressDialog.isShowing() == false)) {
            progressDialog = new ProgressDialog(BaseActivity.this);

            progressDialog.setTitle("おまちください");
            progressDialog.setMessage("問い合わせ中...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Because the spinner is not cancelable, it stays up until
            // dismissProgressDialogStyleSpinner is called.
            progressDialog.setCancelable(false);

            progressDialog.show();
        }
    }

    /**
     * Clears the reference after dismissing, so the next show call builds a fresh dialog.
     */
    public void dismissProgressDialogStyleSpinner() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Inserts one arrangement row in its own transaction. If the DAO throws,
     * setTransactionSuccessful is skipped and the insert is rolled back.
     */
    public void insertArrange(AccidentArrange arrange) {
        SQLiteDatabase db = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            db.beginTransaction();

            AccidentDAO accidentDAO = new AccidentDAO(db);
            accidentDAO.insert(arrange);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.endTransaction();
            // endTransaction must run before close; it commits or rolls back depending on whether
            // the transaction was marked successful.
            db.close();
        }
    }

    /**
     * Same transactional pattern as insertArrange, but updates the row from a stored Accident
     * model.
     */
    public void updateArrange(Accident accident) {
        SQLiteDatabase db = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            db.beginTransaction();

            AccidentDAO accidentDAO = new AccidentDAO(db);
            accidentDAO.update(accident);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same pattern again, but the update is driven by an AccidentArrange from the server response
     * and goes through a separate DAO method.
     */
    public void updateAccidentArrange(AccidentArrange arrange) {
        SQLiteDatabase db = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            db.beginTransaction();

            AccidentDAO accidentDAO = new AccidentDAO(db);
            accidentDAO.updateAccidentArrange(arrange);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads every accident row and returns the first one. No transaction is opened because nothing
     * is written.
     */
    public Accident getArrange() {
        SQLiteDatabase db = null;
        Accident accident = null;
        List<Accident> accidents;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getReadableDatabase();
            AccidentDAO accidentDAO = new AccidentDAO(db);
            accidents = accidentDAO.FindAll();
            // If the table is empty, get(0) throws IndexOutOfBoundsException, which is caught, so
            // the method returns null.
            accident = accidents.get(0);
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.close();
        }
        return accident;
    }

    /**
     * Returns the Staff held by the application object; it does not query the database.
     */
    protected Staff getStaff() {
        return ((PrimeLineApplication) getApplication()).getStaff();
    }

    /**
     * Loads the first staff row from the database, not from the application cache, overwrites
     * these four fields, and writes the row back. If the table is empty, get(0) throws before any
     * transaction begins.
     */
    public void UpdateStaffStatus(String receptionNo, String arrangeNo, String arrangeActiveFlg, String deviceStatusCd) {
        SQLiteDatabase db = null;
        StaffDAO staffDAO;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            staffDAO = new StaffDAO(db);
            List<Staff> staffs = staffDAO.FindAll();
            Staff staff = staffs.get(0);
            staff.setReceptionNo(receptionNo);
            staff.setArrangeNo(arrangeNo);
            staff.setDeviceStatusCd(deviceStatusCd);
            staff.setArrangeActiveFlg(arrangeActiveFlg);
            // The transaction begins only after the read, so it covers just the update.
            db.beginTransaction();

            staffDAO.update(staff);

            db.setTransactionSuccessful();
            // resetLastRakSend runs only when the update did not throw, because an exception jumps
            // straight to the catch block.
            PrimeLineApplication myApp = (PrimeLineApplication) this.getApplicationContext();
            myApp.resetLastRakSend();
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            if (db.inTransaction()) db.endTransaction();
            // The inTransaction guard is needed here, because an exception can arrive before
            // beginTransaction has run, and endTransaction without a matching begin would fail.
            db.close();
        }
    }

    /**
     * Writes the given Staff in a transaction and then resets the application's last RAK send.
     * doLogout uses this method to store the changed auth date.
     */
    public void UpdateStaff(Staff staff) {
        SQLiteDatabase db = null;
        StaffDAO staffDAO;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            staffDAO = new StaffDAO(db);

            db.beginTransaction();

            staffDAO.update(staff);

            db.setTransactionSuccessful();
            PrimeLineApplication myApp = (PrimeLineApplication) this.getApplicationContext();
            myApp.resetLastRakSend();
        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns whatever CarDAO.findbyId gives for the key values in the passed Car, or null if the
     * lookup throws.
     */
    public Car getCar(Car car) {
        SQLiteDatabase db = null;
        Car resultCar = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getReadableDatabase();
            CarDAO carDAO = new CarDAO(db);

            resultCar = carDAO.findbyId(car);

        } catch (Exception e) {
            String message = e.getMessage();
        } finally {
            //TODO:エラーだけでよい？
            db.close();
        }
        return resultCar;
    }

    /**
     * Replaces all master data in a single transaction. Because the delete and the insert share
     * one transaction, a failure partway through the inserts also rolls back the deletes, and the
     * previous master data survives.
     */
    public boolean createTsqMasterData(MasterDownloadResponseModel responseModel) {
        SQLiteDatabase db = null;
        try {
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(getApplicationContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            db.beginTransaction();

            // マスタデータを削除する
            deleteMasterData(db);

            // マスタデータを登録する
            insertMasterData(db, responseModel);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = e.getMessage();
            // The return inside catch still runs the finally block. The transaction was never
            // marked successful, so endTransaction rolls it back before false reaches the caller.
            return false;
        } finally {
            //TODO:エラーだけでよい？
            db.endTransaction();
            db.close();
        }
        return true;
    }

    // マスタデータを削除する
    private void deleteMasterData(SQLiteDatabase db) {
        CarDAO carDao = new CarDAO(db);
        MobileDAO mobileDao = new MobileDAO(db);
        PartnerDAO partnerDao = new PartnerDAO(db);
        SystemDAO systemDao = new SystemDAO(db);
        TabletDAO tabletDao = new TabletDAO(db);
        AccidentDAO accidentDao = new AccidentDAO(db);

        carDao.deleteAll();
        mobileDao.deleteAll();
        partnerDao.deleteAll();
        systemDao.deleteAll();
        tabletDao.deleteAll();
        accidentDao.deleteAll();
    }

    // マスタデータを登録する
    private void insertMasterData(SQLiteDatabase db, MasterDownloadResponseModel responseModel) {
        CarDAO carDao = new CarDAO(db);
        MobileDAO mobileDao = new MobileDAO(db);
        PartnerDAO partnerDao = new PartnerDAO(db);
        SystemDAO systemDao = new SystemDAO(db);
        TabletDAO tabletDao = new TabletDAO(db);

        Log.d(TAG, "INSERT PARTNER");
        for (Partner x : responseModel.getData().getPartnerList()) {
            partnerDao.insert(x);
        }

        Log.d(TAG, "INSERT MOBILE");
        for (Contact x : responseModel.getData().getPartnerTelList()) {
            mobileDao.insert(x);
        }

        Log.d(TAG, "INSERT CAR");
        for (com.galvaro.primeline.http.masterdownload.response.Car x : responseModel.getData().getPartnerCarList()) {
            carDao.insert(x);
        }

        Log.d(TAG, "INSERT TABLET");
        for (Tablet x : responseModel.getData().getTabletList()) {
            tabletDao.insert(x);
        }

        Log.d(TAG, "INSERT SYSTEM");
        // The system data is one object rather than a list, so exactly one insert call is made
        // here.
        systemDao.insert(responseModel.getData().getSystem());
    }


    /**
     * Bundle.getString returns null for a missing key, so any absent value reaches the request
     * model as null.
     */
    public CancelRequestModel createCancelRequestModel(Bundle bundle) {
        CancelRequestModel cancelRequest = new CancelRequestModel(
                "post",
                getString(R.string.url_cancel_api),
                getApplicationContext());
        cancelRequest.setToken(bundle.getString("token"));
        cancelRequest.setDeviceId(bundle.getString("deviceId"));
        cancelRequest.setUserId(bundle.getString("userId"));
        cancelRequest.setArrangeNo(bundle.getString("arrangeNo"));
        cancelRequest.setReceptionNo(bundle.getString("receptionNo"));
        cancelRequest.setCancelFlg(bundle.getString("cancelFlg"));
        return cancelRequest;
    }

    /**
     * Position values are passed through as strings exactly as the caller stored them; nothing is
     * parsed or checked here.
     */
    public LocationDataRequestModel createLocationDataRequestModel(Bundle bundle) {
        LocationDataRequestModel locationDataRequestModel = new LocationDataRequestModel(
                "post",
                getString(R.string.url_locationdata_api),
                getApplicationContext());
        locationDataRequestModel.setToken(bundle.getString("token"));
        locationDataRequestModel.setUserId(bundle.getString("userId"));
        locationDataRequestModel.setDeviceId(bundle.getString("deviceId"));

        locationDataRequestModel.setLongitude(bundle.getString("longitude"));
        locationDataRequestModel.setLatitude(bundle.getString("latitude"));
        locationDataRequestModel.setAccuracy(bundle.getString("accuracy"));
        locationDataRequestModel.setAltitude(bundle.getString("altitude"));
        locationDataRequestModel.setSpeed(bundle.getString("speed"));
        locationDataRequestModel.setBearing(bundle.getString("bearing"));
        locationDataRequestModel.setLocateDate(bundle.getString("locateDate"));
        locationDataRequestModel.setGpsStatusCd(bundle.getString("gpsStatusCd"));
        locationDataRequestModel.setDeviceStatusCd(bundle.getString("deviceStatusCd"));
        locationDataRequestModel.setReceptionNo(bundle.getString("receptionNo"));
        locationDataRequestModel.setArrangeNo(bundle.getString("arrangeNo"));
        locationDataRequestModel.setSendDate(bundle.getString("sendDate"));
        return locationDataRequestModel;
    }

    /**
     * This builder reads the keys "ReceptionNo" and "ArrangeNo" in capitalised form, unlike the
     * cancel and accident builders, so callers must use this exact spelling.
     */
    public SubscriptionRequestModel createSubscriptionRequestModel(Bundle bundle) {
        SubscriptionRequestModel subscriptionRequest = new SubscriptionRequestModel(
                "post",
                getString(R.string.url_subscription_api),
                getApplicationContext());
        subscriptionRequest.setToken(bundle.getString("token"));
        subscriptionRequest.setUserId(bundle.getString("userId"));
        subscriptionRequest.setDeviceId(bundle.getString("deviceId"));
        subscriptionRequest.setReceptionNo(bundle.getString("ReceptionNo"));
        subscriptionRequest.setArrangeNo(bundle.getString("ArrangeNo"));
        subscriptionRequest.setPushResultId(bundle.getString("pushResultId"));
        subscriptionRequest.setMode(bundle.getString("mode"));

        return subscriptionRequest;
    }

    /**
     * Carries only the token, user id and device id.
     */
    public LogoutRequestModel createLogoutRequestModel(Bundle bundle) {
        LogoutRequestModel logoutRequestModel = new LogoutRequestModel(
                "post",
                getString(R.string.url_logout_api),
                getApplicationContext());
        logoutRequestModel.setToken(bundle.getString("token"));
        logoutRequestModel.setUserId(bundle.getString("userId"));
        logoutRequestModel.setDeviceId(bundle.getString("deviceId"));
        return logoutRequestModel;
    }

    /**
     * Uses the lower-case keys "receptionNo" and "arrangeNo", like createCancelRequestModel.
     */
    public AccidentInfomationRequestModel createAccidentInfomationRequest(Bundle bundle) {
        AccidentInfomationRequestModel accidentInfomationRequestModel = new AccidentInfomationRequestModel(
                "post",
                this.getString(R.string.url_accidentinfomation_api),
                this.getApplicationContext());
        accidentInfomationRequestModel.setToken(bundle.getString("token"));
        accidentInfomationRequestModel.setUserId(bundle.getString("userId"));
        accidentInfomationRequestModel.setDeviceId(bundle.getString("deviceId"));
        accidentInfomationRequestModel.setReceptionNo(bundle.getString("receptionNo"));
        accidentInfomationRequestModel.setArrangeNo(bundle.getString("arrangeNo"));
        return accidentInfomationRequestModel;
    }

    /**
     * The master download request needs only the token, user id and device id; its response is
     * what createTsqMasterData stores.
     */
    public MasterDownloadRequestModel createMasterDownloadRequest(Bundle bundle) {
        MasterDownloadRequestModel masterDownloadRequestModel = new MasterDownloadRequestModel(
                "post",
                this.getString(R.string.url_masterdownload_api),
                this.getApplicationContext());
        masterDownloadRequestModel.setToken(bundle.getString("token"));
        masterDownloadRequestModel.setUserId(bundle.getString("userId"));
        masterDownloadRequestModel.setDeviceId(bundle.getString("deviceId"));

        return masterDownloadRequestModel;
    }

    /**
     * Several bundle keys differ from the setter they feed: "lat" goes to latitude, "lon" to
     * longitude, "dist" to radius and "count" to rows.
     */
    public SearchMemberCarRequestModel createSearchMemberCarRequest(Bundle bundle) {
        SearchMemberCarRequestModel searchMemberCarRequestModel = new SearchMemberCarRequestModel(
                "post",
                this.getString(R.string.url_searchmembercar_api),
                this.getApplicationContext());
        searchMemberCarRequestModel.setToken(bundle.getString("token"));
        searchMemberCarRequestModel.setUserId(bundle.getString("userId"));
        searchMemberCarRequestModel.setDeviceId(bundle.getString("deviceId"));
        searchMemberCarRequestModel.setPartnerCd(bundle.getString("partnerCd"));
        searchMemberCarRequestModel.setLatitude(bundle.getString("lat"));
        searchMemberCarRequestModel.setLongitude(bundle.getString("lon"));
        searchMemberCarRequestModel.setRadius(bundle.getString("dist"));
        searchMemberCarRequestModel.setPage(bundle.getString("page"));
        searchMemberCarRequestModel.setRows(bundle.getString("count"));
        searchMemberCarRequestModel.setCollectingPartnerCd(bundle.getString("collectingPartnerCd"));
        return searchMemberCarRequestModel;
    }

    /**
     * Apart from token, userId and deviceId, every key here is capitalised, such as "Mode", "Kbn"
     * and "SendDate".
     */
    public PutPushResultRequestModel createPutPushResultRequest(Bundle bundle) {
        PutPushResultRequestModel putPushResultRequestModel = new PutPushResultRequestModel(
                "post",
                this.getString(R.string.url_putpushresult_api),
                this.getApplicationContext());
        putPushResultRequestModel.setToken(bundle.getString("token"));
        putPushResultRequestModel.setUserId(bundle.getString("userId"));
        putPushResultRequestModel.setDeviceId(bundle.getString("deviceId"));
        putPushResultRequestModel.setReceptionNo(bundle.getString("ReceptionNo"));
        putPushResultRequestModel.setArrangeNo(bundle.getString("ArrangeNo"));
        putPushResultRequestModel.setMode(bundle.getString("Mode"));
        putPushResultRequestModel.setPartnerFlg(bundle.getString("PartnerFlg"));
        putPushResultRequestModel.setKbn(bundle.getString("Kbn"));
        putPushResultRequestModel.setNote(bundle.getString("Note"));
        putPushResultRequestModel.setSendDate(bundle.getString("SendDate"));

        return putPushResultRequestModel;
    }

    /**
     * Unlike the other builders, this one takes no token or user id.
     */
    public RakStatusRequestModel createRakStatusRequest(Bundle bundle) {
        RakStatusRequestModel rakStatusRequestModel = new RakStatusRequestModel(
                "post",
                this.getString(R.string.url_rak_status_api),
                this.getApplicationContext());

        // When RAK_ERROR is set, none of the bundle values are copied, and the model keeps only
        // what its constructor set.
        if (!ApplicationUtil.RAK_ERROR) {
            rakStatusRequestModel.setReceptionNo(bundle.getString("receptionNo"));
            rakStatusRequestModel.setDeviceId(bundle.getString("deviceId"));
            rakStatusRequestModel.setDeviceStatusCd(bundle.getString("deviceStatusCd"));
            rakStatusRequestModel.setPartnerCd(bundle.getString("partnerCd"));
            rakStatusRequestModel.setPartnerName(bundle.getString("partnerName"));
            rakStatusRequestModel.setCarCd(bundle.getString("carCd"));
        }

        // In debug mode the request JSON is shown as a Toast. Toast.makeText needs a thread with a
        // Looper, so in that mode this builder must be called from such a thread, normally the
        // main thread.
        if (ApplicationUtil.RAK_DEBUG) {
            Toast.makeText(getApplicationContext(), rakStatusRequestModel.getJsonString(), Toast.LENGTH_LONG).show();
        }

        return rakStatusRequestModel;
    }

    /**
     * Estimates the screen diagonal in inches from pixel counts divided by the physical dpi on
     * each axis. For example, 1080 x 1920 px at 480 dpi gives 2.25 and 4.0 inches, and sqrt(5.0625
     * + 16) is about 4.59.
     */
    public double getDisplayInchSize() {
        double x, y;
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        // widthPixels is an int and xdpi is a float, so this division is done in floating point
        // and does not truncate.
        x = dm.widthPixels / dm.xdpi;
        y = dm.heightPixels / dm.ydpi;

        return Math.sqrt(x * x + y * y);
    }

    /**
     * Maps null, and the text "null" in any letter case such as "Null" or "NULL", to an empty
     * string. Every other value is returned unchanged, including blank strings.
     */
    public String nullStringConvertSpace(String str) {
        String res;

        if (str == null || str.toUpperCase().equals("NULL")) {
            res = "";
        } else {
            res = str;
        }
        return res;
    }

    /**
     * Forwards to the application object, so all screens write to one shared log.
     */
    public void addAppLog(String category, String classname, String message) {
        PrimeLineApplication myApp = (PrimeLineApplication) this.getApplication();
        myApp.addAppLog(category, classname, message);
    }

    /**
     * Re-shows a push message that arrived while the app was in the background. The message is
     * read from shared preferences; if the stored value is not a String, the ClassCastException is
     * logged and the message stays empty.
     */
    public void showNotificationView() {
        String message = "";
        SharedPreferences pref = getApplicationContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);

        try {
            message = pref.getString(ApplicationUtil.SPK_GCM_RECIVE_MESSAGE, "");
        } catch (ClassCastException e) {
            Log.d(TAG, "Base Activity showNotificationView ClassCastException");
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }

        // Both conditions must hold: a stored message that is not empty and
        // MainActivity.GCMBackgroundFlg equal to 1.
        if (!message.isEmpty() && MainActivity.GCMBackgroundFlg == 1) {
            // The flag is reset before anything else, so the same pending message is re-shown at
            // most once per time the flag is set. The stored message itself is not removed from
            // preferences here.
            MainActivity.GCMBackgroundFlg = 0;

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a
            // second one on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            MainActivity.showFcmMessage(getApplicationContext(), message);
        }
    }


}
