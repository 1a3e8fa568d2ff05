/*
 * Shows the detail of the staff member's current arrangement and lets the user report the result
 * of the customer call. onResume either fetches fresh accident data through a loader or renders
 * the stored arrangement, depending on the staff flag and the host's update flag. The connect and
 * disconnect buttons open a confirmation dialog, and its OK button starts a loader that posts the
 * call result. Both request kinds share loader id 0, which is restarted for each request and
 * destroyed once onLoadFinished has dispatched on call type and result codes. The hosting
 * MainActivity handles end-of-work and contact clicks and owns the update flag.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.asyntaskloder.AccidentDetailFragmentCallResultAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AccidentDetailFragmentGetAccidentInfoAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.request.AccidentInfomationRequestModel;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentInfomationResponseModel;
import com.galvaro.primeline.http.callresult.request.CallResultRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registered as a notification listener in onCreateView and removed in onDestroy, so the two calls
 * must stay paired; each notification closes whatever alert dialog is showing.
 */
public class AccidentDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, PrimeLineApplication.NotificationListener {


    /**
     * TELEPHONE_CALL_RESULT is the bundle key for the call outcome; createCallResultRequest maps
     * "1" (connected) and "2" (not connected) onto the request's telephone-call field.
     */
    private final static String TELEPHONE_CALL_RESULT = "RESULT";
    private final static String TELEPHONE_CALL_RESULT_CONNECT = "1";
    private final static String TELEPHONE_CALL_RESULT_DISCONNECT = "2";
    @BindView(R.id.fragment_accident_detail_reception_no)
    TextView textViewReceptionNo;
    @BindView(R.id.fragment_accident_detail_client)
    TextView textViewClient;
    @BindView(R.id.fragment_accident_detail_arrange_date)
    TextView textViewArrangeDate;
    @BindView(R.id.fragment_accident_detail_type)
    TextView textViewType;
    @BindView(R.id.fragment_accident_detail_trouble_content)
    TextView textViewTroubleContent;
    @BindView(R.id.fragment_accident_detail_trouble_loc_location)
    TextView textViewTroubleLocLocation;
    @BindView(R.id.fragment_accident_detail_car_model)
    TextView textViewCarModel;
    @BindView(R.id.fragment_accident_detail_car_color)
    TextView textViewCarColor;
    @BindView(R.id.fragment_accident_detail_model_year)
    TextView textViewModelYear;
    @BindView(R.id.fragment_accident_detail_vin)
    TextView textViewVin;
    @BindView(R.id.fragment_accident_detail_customer_name)
    TextView textViewCustomerName;
    @BindView(R.id.fragment_accident_detail_customer_tel)
    TextView textViewCustomerTel;
    @BindView(R.id.fragment_accident_detail_trouble_detail_content)
    TextView textViewTroubleDetailContent;
    @BindView(R.id.fragment_accident_detail_carry_destname)
    TextView textViewCarryDestname;
    @BindView(R.id.fragment_accident_detail_carry_desttel)
    TextView textViewCarryDestTel;
    @BindView(R.id.fragment_accident_detail_carry_dDestaddress)
    TextView textViewCarryDestAddress;
    @BindView(R.id.fragment_accident_detail_service)
    TextView textViewDetailService;

    @BindView(R.id.fragment_accident_detail_number_of_passengers)
    TextView textViewNumberOfPassengers;

    /**
     * column0 and column1 are the table's first data cells; once they are laid out, their widths
     * are copied to the header titles title_no and title_section.
     */
    @BindView(R.id.column0)
    TextView column0;

    @BindView(R.id.column1)
    TextView column1;

    @BindView(R.id.title_no)
    TextView title_no;

    @BindView(R.id.title_section)
    TextView title_section;


    @BindView(R.id.accident_detail_end_of_work_button)
    Button endOfWorkButton;


    @BindView(R.id.accident_detail_detail_button)
    Button detailButton;

    @BindView(R.id.accident_detail_connect_button)
    Button connectButton;

    @BindView(R.id.accident_detail_contact_button)
    Button contactButton;


    @BindView(R.id.accident_detail_disconnect_button)
    Button disconnectButton;


    /**
     * Releases the ButterKnife bindings in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Kept from startAsynTaskLoader so that onLoadFinished can destroy loader 0 after handling its
     * result.
     */
    LoaderManager loaderManager;
    String TAG = this.getClass().getName();

    /**
     * The ASYN_TYPE value tells onCreateLoader which loader to build; any value other than
     * ASYN_TYPE_ACCIDENTINFO produces the call-result loader.
     */
    private final static String ASYN_TYPE = "ASYN_TYPE";
    private final static String ASYN_TYPE_PHONE = "ASYN_TYPE_PHONE";
    private final static String ASYN_TYPE_ACCIDENTINFO = "ASYN_TYPE_ACCIDENTINFO";

    private AccidentDetailButtonClickListener detailButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is set only when the host is MainActivity, and the cast assumes
        // MainActivity implements the interface. The click handlers check for null, but onResume
        // and onLoadFinished call it directly, so they rely on that host.
        if (context instanceof MainActivity) {
            detailButtonClickListener = (AccidentDetailButtonClickListener) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimeLineApplication) getContext().getApplicationContext()).addNotificationListener(this);
        View view = inflater.inflate(R.layout.fragment_accident_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flag of "1" means an arrangement is assigned. In that case the detail is shown either
        // from the server or from the stored arrangement; otherwise every action button is
        // disabled and only the header widths are adjusted.
        if (getStaff().getArrangeActiveFlg().equals("1")) {
            // When the host reports a pending update, fresh data is fetched. clearUpdate runs only
            // after a successful fetch, so a failed fetch is retried on the next resume.
            if (detailButtonClickListener.isUpdate()) {
                Bundle bundle = new Bundle();
                bundle.putString(ASYN_TYPE, ASYN_TYPE_ACCIDENTINFO);
                startAsynTaskLoader(bundle);
            } else {
                setTextDate(getArrange());
            }


            // End-of-work and contact are enabled immediately, while the connect and disconnect
            // state is decided later in setTextDate. On the fetch path, that happens only after
            // the loader returns.
            setEnableEndOfWorkButton(true);
            setEnablecontactButton(true);

        } else {
            setEnableConnectButton(false);
            setEnableEndOfWorkButton(false);
            setEnablecontactButton(false);
            // Posting defers the width copy until after the layout pass, because views report
            // width 0 before they are measured. The null check covers views already unbound by
            // onDestroy.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (column0 != null && column1 != null) {
                        title_no.setWidth(column0.getWidth());
                        title_section.setWidth(column1.getWidth());
                    }
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the spinner from outliving a paused fragment; a loader still running will dismiss
        // it again in onLoadFinished.
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ((PrimeLineApplication) getContext().getApplicationContext()).removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        // Closes the alertDialog held by the base class, which includes the confirmation dialog
        // from showConfirmConnect.
        dismissAlertDialog();
    }

    @OnClick(R.id.accident_detail_end_of_work_button)
    void endOfWork() {
        if (detailButtonClickListener != null) {
            detailButtonClickListener.onEndOfWorkClickListenerFromDetail(this);
        }
    }


    @OnClick(R.id.accident_detail_connect_button)
    void connect() {
        // Nothing is sent here; the bundle waits in the confirmation dialog until the user presses
        // OK.
        Bundle bundle = new Bundle();
        bundle.putString(ASYN_TYPE, ASYN_TYPE_PHONE);
        bundle.putString(TELEPHONE_CALL_RESULT, TELEPHONE_CALL_RESULT_CONNECT);

        showConfirmConnect("客先通話結果を「通話」で通知しますか？\n", bundle);
    }

    @OnClick(R.id.accident_detail_disconnect_button)
    void disconnect() {
        Bundle bundle = new Bundle();
        bundle.putString(ASYN_TYPE, ASYN_TYPE_PHONE);
        bundle.putString(TELEPHONE_CALL_RESULT, TELEPHONE_CALL_RESULT_DISCONNECT);
        showConfirmConnect("客先通話結果を「不通」で通知しますか？\n", bundle);
    }

    @OnClick(R.id.accident_detail_contact_button)
    void contact() {
        if (detailButtonClickListener != null) {
            detailButtonClickListener.onConectClickFromDetail(this);
        }
    }

    /**
     * Shows the spinner, then restarts loader 0. Restarting replaces any earlier loader with that
     * id, so only the latest request delivers a result. Failures from the loader manager are only
     * logged.
     */
    public void startAsynTaskLoader(Bundle bundle) {
        showProgressDialogStyleSpinner();
        try {
            loaderManager = getLoaderManager();
            loaderManager.restartLoader(0, bundle, this);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int i, Bundle bundle) {
        // Both callers always pass a bundle containing ASYN_TYPE. forceLoad begins the background
        // work at once instead of relying on the loader's own start logic.
        BaseFragmentAsynTaskLoder loder;
        if (bundle.getString(ASYN_TYPE).equals(ASYN_TYPE_ACCIDENTINFO)) {
            AccidentInfomationRequestModel accidentInfomationRequestModel = createAccidentInfomationRequest(bundle);
            loder = new AccidentDetailFragmentGetAccidentInfoAsynTaskLoder(getContext(), accidentInfomationRequestModel);
        } else {
            CallResultRequestModel callResultRequestModel = createCallResultRequest(bundle);
            loder = new AccidentDetailFragmentCallResultAsynTaskLoder(getContext(), callResultRequestModel);
        }
        loder.forceLoad();
        return loder;

    }

    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse data) {
        dismissProgressDialogStyleSpinner();

        // The server CODE is kept so that both the success and failure branches can attach it to
        // the app log.
        String eventLog = data.getResultSet("CODE");
        // RESULT "SUCCESS" means the exchange completed; CODE then decides the outcome. For
        // example, SUCCESS with 00000 is handled per call type, SUCCESS with 90001 logs a lost
        // token and forces logout, and any other code shows a per-type error.
        if (data.getResultSet("RESULT").equals("SUCCESS")) {
            if (data.getResultSet("CODE").equals("00000")) {
                // call type 5: accident info, 8: call connected, 9: call not connected
                if (data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL) {
                    // If the response model is absent, the stored arrangement is simply redrawn
                    // without being updated.
                    AccidentInfomationResponseModel response = (AccidentInfomationResponseModel) data.getResultSetAPIResponseModel("RESPONSE");
                    if (response != null) {
                        updateAccidentArrange(response.getData().getArrange());
                    }
                    setTextDate(getArrange());

                    if (detailButtonClickListener.isUpdate()) {
                        detailButtonClickListener.clearUpdate();
                    }
                } else if (data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS ||
                        data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_FAILED) {

                    Staff self = getStaff();
                    // Both call outcomes are logged, choosing the enable or unable event by call
                    // type.
                    addAppLog(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS ? ApplicationUtil.APP_LOG_EVENT_CALL_ENABLE : ApplicationUtil.APP_LOG_EVENT_CALL_UNABLE, eventLog, "");
                    if (data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS) {
                        // Only a connected result records the current time as the phone-call date,
                        // for example "14:05:09" in the time part. Because setTextDate disables
                        // the call buttons whenever that date is non-empty, the lock survives
                        // later resumes. A not-connected result leaves the buttons enabled so the
                        // call can be reported again.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        setEnableConnectButton(false);
                        Accident arrange = getArrange();
                        arrange.setPhoneCallDate(simpleDateFormat.format(new Date()));
                        updateArrange(arrange);
                    }
                    String eventData = String.format(getString(R.string.app_log_arrange_no_reception_no), self.getArrangeNo(), self.getReceptionNo());
                }
            } else if (data.getResultSet("CODE").equals("90001")) {
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, data.getResultSet("CODE"), "");
                showErrorMessagedoLogout("エラー", "認証に失敗しました。");
            } else {
                String message = "";
                // For any other call type, the message stays empty and the alert shows only its
                // title.
                switch (data.getCallType()) {
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL:
                        message = "手配情報取得に失敗しました。";
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS:
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_FAILED:
                        // A rejected call-result post is still logged with the server code before
                        // the error is shown.
                        addAppLog(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS ? ApplicationUtil.APP_LOG_EVENT_CALL_ENABLE : ApplicationUtil.APP_LOG_EVENT_CALL_UNABLE, eventLog, "");
                        message = "通話結果登録に失敗しました。";
                        break;
                }
                showAlert(getContext(), "エラー", message);
            }
        } else if (data.getResultSet("RESULT").equals("HTTP_ERROR")) {
            showAlert(getContext(), "エラー", "通信に失敗しました。");
        } else {
            showAlert(getContext(), "エラー", "通信に失敗しました。");
        }
        // Destroying loader 0 stops the LoaderManager from redelivering this result when the
        // fragment restarts; the next request creates a new one through restartLoader.
        loaderManager.destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {
    }

    /**
     * Builds a GET request from the staff record: the token, device and user ids, plus the
     * arrangement and reception numbers that identify the accident to fetch.
     */
    public AccidentInfomationRequestModel createAccidentInfomationRequest(Bundle bundle) {
        Staff self = getStaff();
        AccidentInfomationRequestModel accidentInfomationRequestModel = new AccidentInfomationRequestModel("get", getString(R.string.url_accidentinfomation_api), getContext());
        accidentInfomationRequestModel.setToken(self.getToken());
        accidentInfomationRequestModel.setDeviceId(self.getDeviceId());
        accidentInfomationRequestModel.setUserId(self.getUserId());
        accidentInfomationRequestModel.setArrangeNo(self.getArrangeNo());
        accidentInfomationRequestModel.setReceptionNo(self.getReceptionNo());
        return accidentInfomationRequestModel;
    }

    /**
     * Builds a POST request carrying the same identity fields as the fetch. The telephone-call
     * field is set only for the values "1" or "2", and any other value leaves it unset.
     */
    public CallResultRequestModel createCallResultRequest(Bundle bundle) {
        Staff self = getStaff();
        CallResultRequestModel callResultRequestModel = new CallResultRequestModel("post", getString(R.string.url_callresult_api), getContext());
        callResultRequestModel.setToken(self.getToken());
        callResultRequestModel.setDeviceId(self.getDeviceId());
        callResultRequestModel.setUserId(self.getUserId());
        callResultRequestModel.setArrangeNo(self.getArrangeNo());
        callResultRequestModel.setReceptionNo(self.getReceptionNo());
        if (bundle.getString(TELEPHONE_CALL_RESULT).equals("1")) {
            callResultRequestModel.setTelephoneCall("1");
        } else if (bundle.getString(TELEPHONE_CALL_RESULT).equals("2")) {
            callResultRequestModel.setTelephoneCall("2");
        }
        return callResultRequestModel;
    }

    /**
     * Writes every accident field into its view. The VIN is four parts joined by single spaces,
     * for example parts A, B, C, D give "A B C D", with each part first passed through
     * nullStringConvertSpace.
     */
    private void setTextDate(Accident accident) {
        String formatVIN = String.format("%s %s %s %s", nullStringConvertSpace(accident.getVinTransport()), nullStringConvertSpace(accident.getVinClassNo()), nullStringConvertSpace(accident.getVinHiragana()), nullStringConvertSpace(accident.getVinNo()));
        textViewReceptionNo.setText(accident.getReceptionNo());
        // Each value receives weight 1 in its TableRow, so it takes the row's remaining width.
        textViewReceptionNo.setLayoutParams(fillContents());
        textViewClient.setText(accident.getClientName());
        textViewClient.setLayoutParams(fillContents());
        textViewArrangeDate.setText(accident.getArrangeDate());
        textViewArrangeDate.setLayoutParams(fillContents());
        textViewType.setText(accident.getTypeName());
        textViewType.setLayoutParams(fillContents());
        textViewTroubleContent.setText(accident.getTroubleContent());
        textViewTroubleContent.setLayoutParams(fillContents());
        textViewTroubleLocLocation.setText(accident.getTroubleLocLocation());
        textViewTroubleLocLocation.setLayoutParams(fillContents());
        textViewCarModel.setText(accident.getCarModel());
        textViewCarModel.setLayoutParams(fillContents());
        textViewCarColor.setText(accident.getCarColor());
        textViewCarColor.setLayoutParams(fillContents());
        textViewModelYear.setText(accident.getModelYear());
        textViewModelYear.setLayoutParams(fillContents());
        textViewVin.setText(formatVIN);
        textViewVin.setLayoutParams(fillContents());
        textViewCustomerName.setText(accident.getCustomerNameKana());
        textViewCustomerName.setLayoutParams(fillContents());
        textViewCustomerTel.setText(accident.getCustomerTel());
        textViewCustomerTel.setLayoutParams(fillContents());
        // Both phone fields are underlined, coloured blue and given click listeners that open the
        // dialer, marking them as links.
        textViewCustomerTel.setOnClickListener(new TelNumberOnClickListener());
        textViewCustomerTel.setPaintFlags(textViewCustomerTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewCustomerTel.setTextColor(Color.BLUE);
        textViewTroubleDetailContent.setText(accident.getTroubleDetailContent());
        textViewTroubleDetailContent.setLayoutParams(fillContents());
        textViewCarryDestname.setText(accident.getCurryDestName());
        textViewCarryDestname.setLayoutParams(fillContents());
        textViewCarryDestTel.setText(accident.getCurryDestTel());
        textViewCarryDestTel.setLayoutParams(fillContents());
        textViewCarryDestTel.setOnClickListener(new CarryDestTelOnClickListener());
        textViewCarryDestTel.setPaintFlags(textViewCustomerTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewCarryDestTel.setTextColor(Color.BLUE);
        textViewCarryDestAddress.setText(accident.getCurryDestAddress());
        textViewCarryDestAddress.setLayoutParams(fillContents());
        textViewNumberOfPassengers.setText(nullStringConvertSpace(accident.getCarryRideNumber()));
        textViewNumberOfPassengers.setLayoutParams(fillContents());
        textViewDetailService.setText(nullStringConvertSpace(accident.getServiceContent()));
        textViewDetailService.setLayoutParams(fillContents());

        // A non-empty phone-call date means a connected result was already reported, so both
        // call-result buttons are disabled. The accessor must return a non-null string here.
        if (!accident.getPhoneCallDate().isEmpty()) {
            setEnableConnectButton(false);

        } else {
            setEnableConnectButton(true);
        }
        // Re-syncs the header widths after the new texts change the column sizes, again deferred
        // until layout.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (column0 != null && column1 != null) {
                    title_no.setWidth(column0.getWidth());
                    title_section.setWidth(column1.getWidth());
                }
            }
        });

    }

    /**
     * Enables or disables the two call-result buttons together. The explicit background colour
     * shows the state: red (255, 80, 80) when enabled and grey (215, 215, 215) when disabled,
     * because a plain colour background does not change with the enabled state.
     */
    private void setEnableConnectButton(boolean flg) {
        disconnectButton.setEnabled(flg);
        connectButton.setEnabled(flg);
        if (flg) {
            disconnectButton.setBackgroundColor(Color.rgb(255, 80, 80));
            connectButton.setBackgroundColor(Color.rgb(255, 80, 80));
        } else {
            disconnectButton.setBackgroundColor(Color.rgb(215, 215, 215));
            connectButton.setBackgroundColor(Color.rgb(215, 215, 215));
        }
    }

    /**
     * Only toggles the enabled state; the button keeps its layout styling.
     */
    private void setEnableEndOfWorkButton(boolean flg) {
        endOfWorkButton.setEnabled(flg);
    }

    /**
     * Uses the same red and grey colour scheme as the call-result buttons.
     */
    private void setEnablecontactButton(boolean flg) {
        contactButton.setEnabled(flg);
        if (flg) {
            contactButton.setBackgroundColor(Color.rgb(255, 80, 80));
        } else {
            contactButton.setBackgroundColor(Color.rgb(215, 215, 215));
        }
    }


    /**
     * Implemented by the host activity. isUpdate is read in onResume to decide whether to refetch,
     * and clearUpdate is called after a successful fetch.
     */
    public interface AccidentDetailButtonClickListener {
        void onEndOfWorkClickListenerFromDetail(Fragment fragment);

        void onConectClickFromDetail(Fragment fragment);

        boolean isUpdate();

        void clearUpdate();
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so OK or cancel is the only way
     * out. It is stored in alertDialog so that onNotify can close it.
     */
    public void showConfirmConnect(String message, Bundle bundle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(message);

        builder.setPositiveButton("OK", new showConfirmDialogListener(bundle));
        builder.setNegativeButton("キャンセル", new showConfirmDialogListener(bundle));

        builder.setCancelable(false);

        alertDialog = builder.show();
    }


    /**
     * Holds the prepared bundle until the user chooses. Both dialog buttons use this listener, but
     * only the positive one starts the loader.
     */
    class showConfirmDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        Bundle bundle;

        public showConfirmDialogListener(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }

        @Override
        public void onClick(DialogInterface dlg, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startAsynTaskLoader(bundle);
            }

        }
    }

    /**
     * Returns a fresh instance on every call because each view keeps the LayoutParams object it is
     * given.
     */
    private TableRow.LayoutParams fillContents() {
        return new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Reads the number from the view at click time and does nothing if it is empty. The tap is
     * logged first; ACTION_DIAL then opens the dialer with the number filled in but does not place
     * the call.
     */
    class TelNumberOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!textViewCustomerTel.getText().toString().isEmpty()) {
                addAppLog(ApplicationUtil.APP_LOG_EVENT_CALL_PHONE, "", getString(R.string.app_log_tel_call_number, textViewCustomerTel.getText().toString()));
                Uri uri = Uri.parse("tel:" + textViewCustomerTel.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Same dialing behaviour as the customer number, using the carry destination's telephone view.
     */
    class CarryDestTelOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!textViewCarryDestTel.getText().toString().isEmpty()) {
                addAppLog(ApplicationUtil.APP_LOG_EVENT_CALL_PHONE, "", getString(R.string.app_log_tel_call_number, textViewCarryDestTel.getText().toString()));
                Uri uri = Uri.parse("tel:" + textViewCarryDestTel.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        }
    }
}
