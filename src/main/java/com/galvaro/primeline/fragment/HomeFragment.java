/*
 * Shows the signed-in staff member's name, car and phone details, and lets them move between work
 * statuses with five status buttons. Every time the screen resumes, the display data and the break
 * reasons are reloaded from the local SQLite database and the buttons are restyled from the staff
 * status code. A button tap opens a confirmation, or for rest a reason dialog, and then restarts
 * loader 0. onLoadFinished saves the returned status to the staff record, restyles the buttons and
 * writes an app log entry. When the new status is "3" and the arrangement is RAK-targeted, a
 * second loader then sends that status on.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.asyntaskloder.AccidentDetailEndFragmentRakStatusAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.HomeFragmentAsynTaskLoder;
import com.galvaro.primeline.custom_parts.KeyValuePairArrayAdapter;
import com.galvaro.primeline.custom_parts.models.KeyValuePair;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.BreakReasonDAO;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.PartnerDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.TabletDAO;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.BreakReason;
import com.galvaro.primeline.database.models.Car;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.database.models.Tablet;
import com.galvaro.primeline.http.putmemberstatusinfomation.request.MemberStatusInfomationRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.util.List;

/**
 * Acts as the callback for both loaders it starts, the status-update loader (id 0) and the RAK
 * status loader, and as a listener on the application so that an incoming notification can close
 * an open dialog.
 */
public class HomeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>
        ,PrimeLineApplication.NotificationListener{
    private Unbinder mUnbinder;

    @BindView(R.id.home_staff_name_text)
    TextView staffName;
    @BindView(R.id.home_car_name_text)
    TextView carName;
    @BindView(R.id.home_mobile_tel_text)
    TextView mobileTel;
    @BindView(R.id.home_notification_mobile_tel_text)
    TextView notificationMobileTel;

    @BindView(R.id.home_status_wait_button)
    Button waitButton;
    @BindView(R.id.home_status_movement_button)
    Button movementButton;
    @BindView(R.id.home_status_work_button)
    Button workButton;
    @BindView(R.id.home_status_delivery_button)
    Button deliveryButton;
    @BindView(R.id.home_status_rest_button)
    Button restButton;

    /**
     * Each flag marks the button that is the next step in the current status layout, the one drawn
     * in rgb(120,120,120). StatusButtonTouchListner darkens only a flagged button while it is
     * pressed. changeButtonImega resets all flags and then sets at most one.
     */
    private boolean waitButtonStatus = false;
    private boolean movementButtonStatus = false;
    private boolean workButtonStatus = false;
    private boolean deliveryButtonStatus = false;
    private boolean restButtonStatus = false;

    private int buttonPaddingTopSize = 0;

    String TAG = this.getClass().getName();
    /**
     * The app log event id for the status change being requested, set when the user starts a
     * change. onLoadFinished reads it later to log the outcome, so a cancelled confirmation still
     * leaves the last value here.
     */
    String logEventIDStatus = "";

    final String DEFAULT_BREAK_REASON_CODE = "1";
    /**
     * Loaded in onResume. Every button layout method reads it to label the rest button, and the
     * rest dialog reads its first four entries as radio button labels, in list order.
     */
    List<BreakReason> breakReasonList;
    /**
     * Set only by startAsynTaskLoader. onLoadFinished uses it to destroy loader 0 after each
     * result.
     */
    LoaderManager loaderManager;

    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        MainActivity activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration here is matched by removeNotificationListener in onDestroy, so onNotify can
        // reach this fragment for as long as its view exists.
        PrimeLineApplication application = (PrimeLineApplication) getContext().getApplicationContext();
        application.addNotificationListener(this);

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helper opens the "tsq_mobile" database on each resume. The connection is closed in
        // the finally block once the labels and buttons are filled.
        SQLiteDatabase db = null;
        TSQMobileDBOpenHelper helper;
        StaffDAO staffDao;
        CarDAO carDao;
        PartnerDAO bizPartnerDao;
        BreakReasonDAO breakReasonDao;

        try {
            helper = new TSQMobileDBOpenHelper(
                    getContext(),
                    "tsq_mobile",
                    null,
                    DBUtil.DB_VERSION);

            db = helper.getWritableDatabase();

            carDao = new CarDAO(db);
            bizPartnerDao = new PartnerDAO(db);
            breakReasonDao = new BreakReasonDAO(db);
            staffDao = new StaffDAO(db);

            // Only the first staff row is used. The screen assumes the table holds the signed-in
            // user's record.
            Staff staff = staffDao.FindAll().get(0);

            Car carKey = new Car();
            carKey.setPartnerCd(staff.getCarPartnerCd());
            carKey.setCarCd(staff.getCarCd());
            // The car is looked up by the staff's car partner code plus car code. With no match,
            // the car label is set to an empty string.
            Car car = carDao.findbyId(carKey);
            carName.setText(car == null ? "" : car.getCarName());
            // fillContents gives each label full width and weight 1 in its table row.
            // TruncateAt.END then ends overlong text with an ellipsis.
            carName.setLayoutParams(fillContents());
            carName.setEllipsize(TextUtils.TruncateAt.END);

            staffName.setText(staff.getUserName());
            staffName.setLayoutParams(fillContents());
            staffName.setEllipsize(TextUtils.TruncateAt.END);

            mobileTel.setText(staff.getMobileTel());
            mobileTel.setLayoutParams(fillContents());
            mobileTel.setEllipsize(TextUtils.TruncateAt.END);

            notificationMobileTel.setText(getNotificationMobileTel(staff));
            notificationMobileTel.setLayoutParams(fillContents());
            notificationMobileTel.setEllipsize(TextUtils.TruncateAt.END);

            // Must run before changeButtonImega, because the layout methods it calls read
            // breakReasonList to label the rest button.
            breakReasonList = breakReasonDao.FindAll();

            changeButtonImega(staff);

            // A new touch listener goes on each button every time the screen resumes. The listener
            // only recolors the button and leaves click handling to the @OnClick methods.
            waitButton.setOnTouchListener(new StatusButtonTouchListner());
            movementButton.setOnTouchListener(new StatusButtonTouchListner());
            workButton.setOnTouchListener(new StatusButtonTouchListner());
            deliveryButton.setOnTouchListener(new StatusButtonTouchListner());
            restButton.setOnTouchListener(new StatusButtonTouchListner());

        } catch (Exception ex) {
            // Any failure while reading the database is printed and the screen keeps whatever it
            // already showed.
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the progress spinner when the screen leaves the foreground, so it is not left on
        // screen if the fragment pauses while a loader is still running.
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {
        dismissProgressDialogStyleSpinner();
        super.onDestroy();

        // Releases the ButterKnife view bindings created in onCreateView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        PrimeLineApplication application = (PrimeLineApplication) getContext().getApplicationContext();
        application.removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        // A notification from the application closes any dialog this fragment is showing, through
        // the inherited dismissAlertDialog.
        dismissAlertDialog();
    }

    /**
     * The wait button acts only from status "5". It asks for confirmation of a change to status
     * "1", and any other current status ignores the tap.
     */
    @OnClick(R.id.home_status_wait_button)
    public void onHomeStatusWaitButton() {
        Log.d(TAG, "onHomeStatusWaitButton");
        Staff staff = getStaff();
        if (staff.getDeviceStatusCd().equals("5")) {
            Bundle extras = new Bundle();
            extras.putString("device_status", "1");
            showConfirm("待機を開始しますか？", extras);
            logEventIDStatus = ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_WAIT;
        }
    }

    @OnClick(R.id.home_status_work_button)
    public void onHomeStatusWorkButton() {
        Log.d(TAG, "onHomeStatusWorkButton");
        Staff staff = getStaff();
        // The work button acts only from status "2" and requests status "3".
        if (staff.getDeviceStatusCd().equals("2")) {
            Bundle extras = new Bundle();
            extras.putString("device_status", "3");
            showConfirm("作業を開始しますか？", extras);
            logEventIDStatus = ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_WORK;
        }
    }

    @OnClick(R.id.home_status_delivery_button)
    public void onHomeStatusDeviveryButton() {
        Log.d(TAG, "onHomeStatusDeviveryButton");
        Staff staff = getStaff();
        // The delivery button acts only from status "3" and requests status "4".
        if (staff.getDeviceStatusCd().equals("3")) {
            Bundle extras = new Bundle();
            extras.putString("device_status", "4");
            showConfirm("搬送を開始しますか？", extras);
            logEventIDStatus = ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_DELIVERY;
        }
    }

    @OnClick(R.id.home_status_rest_button)
    public void onHomeStatusRestButton() {
        Log.d(TAG, "onHomeStatusRestButton");
        Staff staff = getStaff();
        // The rest button acts from status "1" or "5" and opens the reason dialog instead of a
        // plain confirmation. That dialog requests status "5" together with a break reason code.
        if (staff.getDeviceStatusCd().equals("1") || staff.getDeviceStatusCd().equals("5")) {
            showRestPatternDialog();
        }
    }

    public void startAsynTaskLoader(Bundle extras) {
        // Clicks are turned off and the spinner is shown before the load starts. onLoadFinished
        // turns clicks back on whatever the result.
        setAbleButton(false);
        showProgressDialogStyleSpinner();
        try {
            loaderManager = getLoaderManager();
            // restartLoader replaces any earlier loader 0, so each request runs with the new
            // bundle rather than returning a cached result. The bundle has no "LODER_TYPE" key, so
            // onCreateLoader builds the member status loader.
            loaderManager.restartLoader(0, extras, this);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void startAsynTaskLoaderRakStatus(Bundle extras) {
        // With nulls, the other overload takes the reception number and status code from the
        // stored staff record.
        startAsynTaskLoaderRakStatus(extras, null, null);
    }

    public void startAsynTaskLoaderRakStatus(Bundle extras, String receptionNo, String deviceStatusCd) {
        Staff staff = getStaff();

        // An explicit reception number or status code overrides the staff record. onLoadFinished
        // passes the arrangement's reception number and the status it just received.
        extras.putString("receptionNo", receptionNo == null ? staff.getReceptionNo() : receptionNo);
        extras.putString("deviceId", staff.getDeviceId());
        extras.putString("deviceStatusCd", deviceStatusCd == null ? staff.getDeviceStatusCd() : deviceStatusCd);
        extras.putString("partnerCd", staff.getPartnerCd());
        extras.putString("partnerName", staff.getPartnerName());
        extras.putString("carCd", staff.getCarCd());

        // The "LODER_TYPE" key makes onCreateLoader choose the RAK loader. It also uses its own
        // loader id, so it does not replace loader 0.
        extras.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
        try {
            LoaderManager.getInstance(this).restartLoader(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS, extras, this);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle extras) {
        BaseFragmentAsynTaskLoder loder;
        // The value is null when the bundle carries no "LODER_TYPE" key, which sends creation to
        // the member status branch.
        Integer loderType = (Integer) extras.get("LODER_TYPE");

        if (loderType != null && ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS == loderType) {
            com.galvaro.primeline.database.models.System system =
                    ((PrimeLineApplication) getContext().getApplicationContext()).getSystem();
            // The RAK loader is built with the API key held in the application's System record.
            // Its call type is set so onLoadFinished can tell its result apart from a status
            // update.
            loder = new AccidentDetailEndFragmentRakStatusAsynTaskLoder(getContext(), system.getRakApiKey());
            loder.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
            loder.setRequest(createRakStatusRequest(extras));
        } else {
            loder = new HomeFragmentAsynTaskLoder(getContext(), createMemberStatusInfomationRequest(extras));
        }
        // forceLoad starts the background work at once, so the load begins as soon as the loader
        // is created.
        loder.forceLoad();
        return loder;
    }

    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse response) {
        // Both loader kinds end here and are told apart by response.getCallType(). A null call
        // type is treated as a status update.
        dismissProgressDialogStyleSpinner();
        Integer callType = response.getCallType();

        // A "SUCCESS" result with code "00000" is the only path that changes local state. Other
        // codes are handled in the branches below.
        if (response.getResultSet("RESULT").equals("SUCCESS")) {
            if (response.getResultSet("CODE").equals("00000")) {
                if(callType != null && callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                    // RAKステータス送信の場合

                    Log.d(TAG, "ASYN_TASK_LODER_TYPE_RAK_STATUS Send Success");
                } else {
                    Staff staff = getStaff();
                    String logMessage = "";

                    // For a rest status, the log message names the break reason by matching the
                    // returned code in breakReasonList. If no entry matches, the message stays an
                    // empty string.
                    if (response.getResultSet("device_status").equals("5")) {
                        for (BreakReason br : breakReasonList) {
                            if (response.getResultSet("breakReasonCd").equals(br.getBreakReasonCd())) {
                                logMessage = String.format(getString(R.string.app_log_before_status_code_change_status_code_break),
                                        staff.getDeviceStatusCd(), response.getResultSet("device_status"), br.getBreakReasonName());
                            }
                        }
                    } else {
                        // The before/after status pair is formatted while the staff record still
                        // holds the old code, which is why the record is updated only after this
                        // point.
                        logMessage = String.format(getString(R.string.app_log_before_status_code_change_status_code),
                                staff.getDeviceStatusCd(), response.getResultSet("device_status"));
                    }
                    // The returned status and break reason are saved to the database before the
                    // buttons are restyled. On the next resume the screen then shows the same
                    // state.
                    staff.setDeviceStatusCd(response.getResultSet("device_status"));
                    staff.setBreakReasonCd(response.getResultSet("breakReasonCd"));
                    UpdateStaff(staff);
                    changeButtonImega(staff);
                    addAppLog(logEventIDStatus, response.getResultSet("CODE"), logMessage);

                    // Reaching status "3" also sends the status to RAK, but only when the current
                    // arrangement's RAK target flag is "1". The RAK result comes back through this
                    // same method.
                    if (response.getResultSet("device_status").equals("3")) {
                        Accident arrange = getArrange();
                        if("1".equals(arrange.getRakTarget())) {
                            Bundle extras = new Bundle();
                            startAsynTaskLoaderRakStatus(extras, arrange.getReceptionNo(), response.getResultSet("device_status"));
                        }
                    }
                }
            } else if (response.getResultSet("CODE").equals("90001")) {
                // tokenエラー
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, response.getResultSet("CODE"), "");
                // Code "90001" is an authentication failure, for either loader kind. It is logged
                // and the user is logged out.
                showErrorMessagedoLogout(
                        "エラー",
                        "認証に失敗しました。");
            } else if (callType == null || callType != ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                // Other error codes raise an alert only for status updates. RAK send failures pass
                // without any message.
                addAppLog(logEventIDStatus, response.getResultSet("CODE"), "");
                showAlert(
                        getContext(),
                        "エラー",
                        "隊員ステータス更新に失敗しました。");
            }
        } else if (response.getResultSet("RESULT").equals("HTTP_ERROR")) {
            // HTTP errors on the RAK send are ignored. For a status update they are logged and
            // shown as a communication failure.
            if(callType != null && callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                // RAKステータス送信の場合

            } else {
                addAppLog(logEventIDStatus, response.getResultSet("CODE"), "");
                showAlert(
                        getContext(),
                        "エラー",
                        "通信に失敗しました。");
            }

        } else if (response.getResultSet("RESULT").equals("EXCEPITON")) {
            // The same handling as the HTTP error branch, for the exception result value.
            if(callType != null && callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                // RAKステータス送信の場合

            } else {
                addAppLog(logEventIDStatus, response.getResultSet("CODE"), "");
                showAlert(
                        getContext(),
                        "エラー",
                        "通信に失敗しました。");
            }
        }
        // Re-enables the buttons disabled by startAsynTaskLoader, on every result path.
        setAbleButton(true);
        // Only loader 0 is destroyed here. A RAK loader started above keeps its own id.
        loaderManager.destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {
    }

    /**
     * Layout for status "1": the wait and rest buttons are enabled, wait gets the reddish
     * highlight, and rest, the next step, is drawn dark gray. The other three are greyed out.
     */
    private void setButtonStatusWait() {

        Drawable waitIcon = getResources().getDrawable(R.drawable.wait);
        Drawable movementIcon = getResources().getDrawable(R.drawable.movement_gr);
        Drawable workIcon = getResources().getDrawable(R.drawable.work_gr);
        Drawable deliveryIcon = getResources().getDrawable(R.drawable.delivery_gr);
        Drawable restIcon = getResources().getDrawable(R.drawable.rest);

        // setCompoundDrawables draws each icon within its bounds, so every icon is first sized to
        // its intrinsic width and height. Without this the icons would not appear.
        waitIcon.setBounds(0, 0, waitIcon.getIntrinsicWidth(), waitIcon.getIntrinsicHeight());
        movementIcon.setBounds(0, 0, movementIcon.getIntrinsicWidth(), movementIcon.getIntrinsicHeight());
        workIcon.setBounds(0, 0, workIcon.getIntrinsicWidth(), workIcon.getIntrinsicHeight());
        deliveryIcon.setBounds(0, 0, deliveryIcon.getIntrinsicWidth(), deliveryIcon.getIntrinsicHeight());
        restIcon.setBounds(0, 0, restIcon.getIntrinsicWidth(), restIcon.getIntrinsicHeight());

        waitButton.setEnabled(true);
        movementButton.setEnabled(false);
        workButton.setEnabled(false);
        deliveryButton.setEnabled(false);
        restButton.setEnabled(true);

        waitButton.setBackgroundColor(Color.rgb(255, 120, 120));
        movementButton.setBackgroundColor(Color.rgb(215, 215, 215));
        workButton.setBackgroundColor(Color.rgb(215, 215, 215));
        deliveryButton.setBackgroundColor(Color.rgb(215, 215, 215));
        restButton.setBackgroundColor(Color.rgb(120, 120, 120));

        waitButton.setCompoundDrawables(waitIcon, null, null, null);
        movementButton.setCompoundDrawables(movementIcon, null, null, null);
        workButton.setCompoundDrawables(workIcon, null, null, null);
        deliveryButton.setCompoundDrawables(deliveryIcon, null, null, null);
        restButton.setCompoundDrawables(restIcon, null, null, null);

        // Outside the rest status, the rest button is labeled with the short name of break reason
        // code "1". The code is hard-coded here, even though DEFAULT_BREAK_REASON_CODE holds the
        // same value.
        for (BreakReason br : breakReasonList) {
            if (br.getBreakReasonCd().equals("1")) {
                restButton.setText(br.getBreakReasonRyakuName());
            }
        }
    }

    /**
     * Layout for status "2": the movement and work buttons are enabled, movement is highlighted,
     * and work, the next step, is dark gray.
     */
    private void setButtonStatusMovement() {

        Drawable waitIcon = getResources().getDrawable(R.drawable.wait_gr);
        Drawable movementIcon = getResources().getDrawable(R.drawable.movement);
        Drawable workIcon = getResources().getDrawable(R.drawable.work);
        Drawable deliveryIcon = getResources().getDrawable(R.drawable.delivery_gr);
        Drawable restIcon = getResources().getDrawable(R.drawable.rest_gr);

        waitIcon.setBounds(0, 0, waitIcon.getIntrinsicWidth(), waitIcon.getIntrinsicHeight());
        movementIcon.setBounds(0, 0, movementIcon.getIntrinsicWidth(), movementIcon.getIntrinsicHeight());
        workIcon.setBounds(0, 0, workIcon.getIntrinsicWidth(), workIcon.getIntrinsicHeight());
        deliveryIcon.setBounds(0, 0, deliveryIcon.getIntrinsicWidth(), deliveryIcon.getIntrinsicHeight());
        restIcon.setBounds(0, 0, restIcon.getIntrinsicWidth(), restIcon.getIntrinsicHeight());

        waitButton.setEnabled(false);
        movementButton.setEnabled(true);
        workButton.setEnabled(true);
        deliveryButton.setEnabled(false);
        restButton.setEnabled(false);

        waitButton.setBackgroundColor(Color.rgb(215, 215, 215));
        movementButton.setBackgroundColor(Color.rgb(255, 120, 120));
        workButton.setBackgroundColor(Color.rgb(120, 120, 120));
        deliveryButton.setBackgroundColor(Color.rgb(215, 215, 215));
        restButton.setBackgroundColor(Color.rgb(215, 215, 215));

        waitButton.setCompoundDrawables(waitIcon, null, null, null);
        movementButton.setCompoundDrawables(movementIcon, null, null, null);
        workButton.setCompoundDrawables(workIcon, null, null, null);
        deliveryButton.setCompoundDrawables(deliveryIcon, null, null, null);
        restButton.setCompoundDrawables(restIcon, null, null, null);

        for (BreakReason br : breakReasonList) {
            if (br.getBreakReasonCd().equals("1")) {
                restButton.setText(br.getBreakReasonRyakuName());
            }
        }
    }

    /**
     * Layout for status "3": the work and delivery buttons are enabled, work is highlighted, and
     * delivery, the next step, is dark gray.
     */
    private void setButtonStatusWork() {

        Drawable waitIcon = getResources().getDrawable(R.drawable.wait_gr);
        Drawable movementIcon = getResources().getDrawable(R.drawable.movement_gr);
        Drawable workIcon = getResources().getDrawable(R.drawable.work);
        Drawable deliveryIcon = getResources().getDrawable(R.drawable.delivery);
        Drawable restIcon = getResources().getDrawable(R.drawable.rest_gr);

        waitIcon.setBounds(0, 0, waitIcon.getIntrinsicWidth(), waitIcon.getIntrinsicHeight());
        movementIcon.setBounds(0, 0, movementIcon.getIntrinsicWidth(), movementIcon.getIntrinsicHeight());
        workIcon.setBounds(0, 0, workIcon.getIntrinsicWidth(), workIcon.getIntrinsicHeight());
        deliveryIcon.setBounds(0, 0, deliveryIcon.getIntrinsicWidth(), deliveryIcon.getIntrinsicHeight());
        restIcon.setBounds(0, 0, restIcon.getIntrinsicWidth(), restIcon.getIntrinsicHeight());

        waitButton.setEnabled(false);
        movementButton.setEnabled(false);
        workButton.setEnabled(true);
        deliveryButton.setEnabled(true);
        restButton.setEnabled(false);

        waitButton.setBackgroundColor(Color.rgb(215, 215, 215));
        movementButton.setBackgroundColor(Color.rgb(215, 215, 215));
        workButton.setBackgroundColor(Color.rgb(255, 120, 120));
        deliveryButton.setBackgroundColor(Color.rgb(120, 120, 120));
        restButton.setBackgroundColor(Color.rgb(215, 215, 215));

        waitButton.setCompoundDrawables(waitIcon, null, null, null);
        movementButton.setCompoundDrawables(movementIcon, null, null, null);
        workButton.setCompoundDrawables(workIcon, null, null, null);
        deliveryButton.setCompoundDrawables(deliveryIcon, null, null, null);
        restButton.setCompoundDrawables(restIcon, null, null, null);

        for (BreakReason br : breakReasonList) {
            if (br.getBreakReasonCd().equals("1")) {
                restButton.setText(br.getBreakReasonRyakuName());
            }
        }
    }

    /**
     * Layout for status "4": only the delivery button is enabled and highlighted. No button is
     * drawn as a next step, and changeButtonImega sets no touch flag for it.
     */
    private void setButtonStatusDelivery() {

        Drawable waitIcon = getResources().getDrawable(R.drawable.wait_gr);
        Drawable movementIcon = getResources().getDrawable(R.drawable.movement_gr);
        Drawable workIcon = getResources().getDrawable(R.drawable.work_gr);
        Drawable deliveryIcon = getResources().getDrawable(R.drawable.delivery);
        Drawable restIcon = getResources().getDrawable(R.drawable.rest_gr);

        waitIcon.setBounds(0, 0, waitIcon.getIntrinsicWidth(), waitIcon.getIntrinsicHeight());
        movementIcon.setBounds(0, 0, movementIcon.getIntrinsicWidth(), movementIcon.getIntrinsicHeight());
        workIcon.setBounds(0, 0, workIcon.getIntrinsicWidth(), workIcon.getIntrinsicHeight());
        deliveryIcon.setBounds(0, 0, deliveryIcon.getIntrinsicWidth(), deliveryIcon.getIntrinsicHeight());
        restIcon.setBounds(0, 0, restIcon.getIntrinsicWidth(), restIcon.getIntrinsicHeight());

        waitButton.setEnabled(false);
        movementButton.setEnabled(false);
        workButton.setEnabled(false);
        deliveryButton.setEnabled(true);
        restButton.setEnabled(false);

        waitButton.setBackgroundColor(Color.rgb(215, 215, 215));
        movementButton.setBackgroundColor(Color.rgb(215, 215, 215));
        workButton.setBackgroundColor(Color.rgb(215, 215, 215));
        deliveryButton.setBackgroundColor(Color.rgb(255, 120, 120));
        restButton.setBackgroundColor(Color.rgb(215, 215, 215));

        waitButton.setCompoundDrawables(waitIcon, null, null, null);
        movementButton.setCompoundDrawables(movementIcon, null, null, null);
        workButton.setCompoundDrawables(workIcon, null, null, null);
        deliveryButton.setCompoundDrawables(deliveryIcon, null, null, null);
        restButton.setCompoundDrawables(restIcon, null, null, null);

        for (BreakReason br : breakReasonList) {
            if (br.getBreakReasonCd().equals("1")) {
                restButton.setText(br.getBreakReasonRyakuName());
            }
        }
    }

    /**
     * Layout for status "5": the wait and rest buttons are enabled, rest is highlighted, and wait,
     * the next step, is dark gray.
     */
    private void setButtonStatusRest(Staff staff) {

        Drawable waitIcon = getResources().getDrawable(R.drawable.wait);
        Drawable movementIcon = getResources().getDrawable(R.drawable.movement_gr);
        Drawable workIcon = getResources().getDrawable(R.drawable.work_gr);
        Drawable deliveryIcon = getResources().getDrawable(R.drawable.delivery_gr);
        Drawable restIcon = getResources().getDrawable(R.drawable.rest);

        waitIcon.setBounds(0, 0, waitIcon.getIntrinsicWidth(), waitIcon.getIntrinsicHeight());
        movementIcon.setBounds(0, 0, movementIcon.getIntrinsicWidth(), movementIcon.getIntrinsicHeight());
        workIcon.setBounds(0, 0, workIcon.getIntrinsicWidth(), workIcon.getIntrinsicHeight());
        deliveryIcon.setBounds(0, 0, deliveryIcon.getIntrinsicWidth(), deliveryIcon.getIntrinsicHeight());
        restIcon.setBounds(0, 0, restIcon.getIntrinsicWidth(), restIcon.getIntrinsicHeight());

        waitButton.setEnabled(true);
        movementButton.setEnabled(false);
        workButton.setEnabled(false);
        deliveryButton.setEnabled(false);
        restButton.setEnabled(true);

        waitButton.setBackgroundColor(Color.rgb(120, 120, 120));
        movementButton.setBackgroundColor(Color.rgb(215, 215, 215));
        workButton.setBackgroundColor(Color.rgb(215, 215, 215));
        deliveryButton.setBackgroundColor(Color.rgb(215, 215, 215));
        restButton.setBackgroundColor(Color.rgb(255, 120, 120));

        waitButton.setCompoundDrawables(waitIcon, null, null, null);
        movementButton.setCompoundDrawables(movementIcon, null, null, null);
        workButton.setCompoundDrawables(workIcon, null, null, null);
        deliveryButton.setCompoundDrawables(deliveryIcon, null, null, null);
        restButton.setCompoundDrawables(restIcon, null, null, null);

        // In the rest status, the rest button shows the short name of the staff's current break
        // reason instead of reason "1". If no entry matches, the button keeps its previous text.
        for (BreakReason br : breakReasonList) {
            if (br.getBreakReasonCd().equals(staff.getBreakReasonCd())) {
                restButton.setText(br.getBreakReasonRyakuName());
            }
        }
    }

    /**
     * Restyles all five buttons from the staff status code and sets the one touch flag that
     * matches the dark-gray next-step button. It is called on resume and after each successful
     * status update.
     */
    public void changeButtonImega(Staff staff) {
        setAbleButton(true);
        // Clearing first means at most one flag is true after this method, since each branch below
        // sets one flag or none.
        clearButtonStatus();

        if (staff.getDeviceStatusCd().equals("1")) {
            setButtonStatusWait();
            restButtonStatus = true;
        } else if (staff.getDeviceStatusCd().equals("2")) {
            setButtonStatusMovement();
            workButtonStatus = true;
        } else if (staff.getDeviceStatusCd().equals("3")) {
            setButtonStatusWork();
            deliveryButtonStatus = true;
        } else if (staff.getDeviceStatusCd().equals("4")) {
            setButtonStatusDelivery();
        } else if (staff.getDeviceStatusCd().equals("5")) {
            setButtonStatusRest(staff);
            waitButtonStatus = true;
        } else {
            // Any code other than "1" through "5" is treated as the wait status. For example, a
            // stored "9" or "" is drawn as wait and then rewritten to "1" in the database.
            setButtonStatusWait();
            restButtonStatus = true;
            staff.setDeviceStatusCd("1");
            UpdateStaff(staff);
        }
    }

    /**
     * Changes only clickability, not enabled state, so the button colors stay as the layout
     * methods set them while a request is running.
     */
    public void setAbleButton(boolean clickable) {
        waitButton.setClickable(clickable);
        movementButton.setClickable(clickable);
        workButton.setClickable(clickable);
        deliveryButton.setClickable(clickable);
        restButton.setClickable(clickable);
    }

    /**
     * Builds the POST request for the member status API from the staff's token, user id and device
     * id, plus the status code in args. args must hold "device_status", because the equals check
     * below dereferences it.
     */
    public MemberStatusInfomationRequestModel createMemberStatusInfomationRequest(Bundle args) {
        MemberStatusInfomationRequestModel request =
                new MemberStatusInfomationRequestModel(
                        "post",
                        getString(R.string.url_memberstatusinfomation_api),
                        getContext());

        Staff staff = getStaff();

        request.setToken(staff.getToken());
        request.setUserId(staff.getUserId());
        request.setDeviceId(staff.getDeviceId());
        request.setDeviceStatusCd(args.getString("device_status"));
        // The end flag is always "0" for requests from this screen.
        request.setEndFlg("0");
        // A break reason is sent only when the requested status is "5". For other statuses the
        // reason code is left unset.
        if (args.getString("device_status").equals("5")) {
            request.setBreakReasonCd(args.getString("breakReasonCd"));
        }

        return request;
    }

    /**
     * Both buttons share one listener holding the request bundle. Only the positive button starts
     * the loader, and the negative button just lets the dialog close.
     */
    public void showConfirm(String message, Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setMessage(message);
        builder.setPositiveButton("OK", new showConfirmDialogListener(bundle));
        builder.setNegativeButton("キャンセル", new showConfirmDialogListener(bundle));

        // A non-cancelable dialog can't be dismissed with Back. The user has to answer it, or a
        // notification closes it through onNotify.
        builder.setCancelable(false);
        // The dialog is stored in the inherited alertDialog field, so dismissAlertDialog and the
        // rest dialog's checks can see it.
        alertDialog = builder.show();
    }

    /**
     * Width and height fill the parent, and weight 1.0 lets the label take a share of its table
     * row's spare width.
     */
    private TableRow.LayoutParams fillContents() {
        return new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT,
                1.0f);
    }

    /**
     * Resets every touch flag, so a button marked in the previous layout no longer darkens on
     * touch.
     */
    private void clearButtonStatus() {
        waitButtonStatus = false;
        movementButtonStatus = false;
        workButtonStatus = false;
        deliveryButtonStatus = false;
        restButtonStatus = false;
    }

    /**
     * Returns the notification device as "user(deviceId)". For example, user "A" on device "D01"
     * gives "A(D01)", and an empty text when no tablet matches. The tablet is looked up by
     * collecting partner, partner and notification device id.
     */
    private String getNotificationMobileTel(Staff staff) {
        SQLiteDatabase db;
        TSQMobileDBOpenHelper helper;

        helper = new TSQMobileDBOpenHelper(
                getContext(),
                "tsq_mobile",
                null,
                DBUtil.DB_VERSION);

        db = helper.getWritableDatabase();
        TabletDAO tabletDAO = new TabletDAO(db);
        Tablet key = new Tablet();
        key.setCollectingPartnerCd(staff.getCollectingPartnerCd());
        key.setPartnerCd(staff.getPartnerCd());
        key.setDeviceId(staff.getNotificationDeviceId());
        Tablet tablet = tabletDAO.findbyId(key);
        // The database is closed before the result is formatted, which only uses values already
        // read into the Tablet object.
        db.close();
        return tablet == null ? "" : String.format("%s(%s)", tablet.getUserName(), tablet.getDeviceId());
    }

    private void showRestPatternDialog() {
        getStaff().getBreakReasonCd();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The dialog's four radio buttons are labeled from the first four break reasons, in list
        // order. The list must hold at least four entries.
        final View layout = inflater.inflate(R.layout.dialog_setting_rest_pattern, (ViewGroup) getActivity().findViewById(R.id.layout_root));

        RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radio_group);
        Button okButton = (Button) layout.findViewById(R.id.dialog_ok_button);
        Button canselButton = (Button) layout.findViewById(R.id.dialog_cansel_button);

        ((RadioButton) layout.findViewById(R.id.radio_button_rest_reason_rest)).setText(breakReasonList.get(0).getBreakReasonName());
        ((RadioButton) layout.findViewById(R.id.radio_button_rest_reason_other_movement)).setText(breakReasonList.get(1).getBreakReasonName());
        ((RadioButton) layout.findViewById(R.id.radio_button_rest_reason_other_work)).setText(breakReasonList.get(2).getBreakReasonName());
        ((RadioButton) layout.findViewById(R.id.radio_button_rest_reason_other_delivery)).setText(breakReasonList.get(3).getBreakReasonName());

        // Pre-selects the radio button for the staff's current break reason before the dialog is
        // shown.
        setRestRecodeRadioButtonData(radioGroup);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog here is read when OK is tapped, so it refers to the dialog this
                // method stores further down.
                alertDialog.dismiss();
                final RadioGroup radioGroup = layout.findViewById(R.id.radio_group);

                // The checked radio button's label is mapped back to a code by matching break
                // reason names. With duplicate names, the last match wins. With no match, an empty
                // code is sent.
                int index = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = layout.findViewById(index);
                String breakReasonName = radioButton.getText().toString();
                String breakReasonCd = "";
                for (BreakReason br : breakReasonList) {
                    if (br.getBreakReasonName().equals(breakReasonName)) {
                        breakReasonCd = br.getBreakReasonCd();
                    }
                }
                // The bundle asks for status "5" with the chosen reason. It takes the same loader
                // path as the confirmed buttons, but without a second confirmation.
                Bundle bundle = new Bundle();
                bundle.putString("device_status", "5");
                bundle.putString("breakReasonCd", breakReasonCd);
                logEventIDStatus = ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_REST;
                startAsynTaskLoader(bundle);
            }
        });

        canselButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(layout);
        builder.setCancelable(false);
        // A new dialog is created only when none exists or the last one is no longer showing. This
        // keeps a second tap from stacking a dialog over a visible one.
        if (alertDialog == null) {
            alertDialog = builder.create();
            alertDialog.show();
        } else if (!alertDialog.isShowing()) {
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Fills a spinner with code/name pairs from breakReasonList and selects the entry whose code
     * equals the staff's break reason. The last match wins, and with no match the first entry
     * stays selected.
     */
    private void setRestRecodeSpinnerData(Spinner spinner) {
        Staff staff = getStaff();
        int position = 0;
        KeyValuePairArrayAdapter adapter = new KeyValuePairArrayAdapter(getContext(), R.layout.spiner_layout);
        int i = 0;
        for (BreakReason br : breakReasonList) {
            adapter.add(new KeyValuePair(br.getBreakReasonCd(), br.getBreakReasonName()));
            if (staff.getBreakReasonCd().equals(br.getBreakReasonCd())) {
                position = i;
            }
            i++;
        }
        spinner.setAdapter(adapter);
        spinner.setSelection(position);
    }

    private void setRestRecodeRadioButtonData(RadioGroup radioGroup) {
        Staff staff = getStaff();
        // The positions are counted from 1 to match the four radio buttons. For example, if the
        // staff's reason equals the third list entry, position becomes 3 and the third radio
        // button is checked.
        int position = 1;
        int i = 1;
        for (BreakReason br : breakReasonList) {
            if (staff.getBreakReasonCd().equals(br.getBreakReasonCd())) {
                position = i;
            }
            i++;
        }

        // With no matching reason, position stays 1 and the first radio button is checked. A match
        // past the fourth entry leaves no radio button checked.
        if (position == 1) {
            radioGroup.check(R.id.radio_button_rest_reason_rest);
        } else if (position == 2) {
            radioGroup.check(R.id.radio_button_rest_reason_other_movement);
        } else if (position == 3) {
            radioGroup.check(R.id.radio_button_rest_reason_other_work);
        } else if (position == 4) {
            radioGroup.check(R.id.radio_button_rest_reason_other_delivery);
        }
    }

    /**
     * Holds the request bundle for one confirmation dialog and passes it to startAsynTaskLoader
     * when the user confirms.
     */
    class showConfirmDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        Bundle bundle;

        public showConfirmDialogListener(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The same listener is attached to both buttons, so the button id decides: only
            // BUTTON_POSITIVE sends the request.
            if (which == android.app.Dialog.BUTTON_POSITIVE) {
                startAsynTaskLoader(bundle);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    /**
     * Gives press feedback to the next-step button only: it turns rgb(60,60,60) while pressed and
     * returns to rgb(120,120,120), its dark-gray layout color, when released.
     */
    private class StatusButtonTouchListner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // For a view whose id matches none of the five buttons, isClick stays false, so the
            // null button is never touched.
            Boolean isClick = false;
            Button button = null;

            if (v.getId() == R.id.home_status_wait_button) {
                isClick = waitButtonStatus;
                button = waitButton;
            } else if (v.getId() == R.id.home_status_movement_button) {
                isClick = movementButtonStatus;
                button = movementButton;
            } else if (v.getId() == R.id.home_status_work_button) {
                isClick = workButtonStatus;
                button = workButton;
            } else if (v.getId() == R.id.home_status_delivery_button) {
                isClick = deliveryButtonStatus;
                button = deliveryButton;
            } else if (v.getId() == R.id.home_status_rest_button) {
                isClick = restButtonStatus;
                button = restButton;
            }

            // Only down and up events change the color. A cancelled gesture leaves the darker
            // press color in place until the next restyle.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isClick) {
                        button.setBackgroundColor(Color.rgb(60, 60, 60));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isClick) {
                        button.setBackgroundColor(Color.rgb(120, 120, 120));
                    }
                    break;
            }
            // Returning false leaves the touch event unconsumed, so the button still receives its
            // click and the @OnClick handlers run.
            return false;
        }
    }
}
