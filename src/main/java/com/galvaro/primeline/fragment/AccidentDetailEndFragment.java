/*
 * Drives the finish screen for an assigned job: the work-finish and transfer buttons ask for
 * confirmation, then run a background loader that sends the request, and the result callback
 * updates local staff state, writes logs, returns home and may notify the RAK server. Button
 * handlers put a button-type marker into a Bundle, the dialog's OK passes that Bundle to
 * startAsynTaskLoader, and onCreateLoader reads the marker to pick the request loader. RAK status
 * calls use their own loader id and a LODER_TYPE marker instead. The fragment registers with the
 * application for notifications while it exists and forwards detail and home navigation to the
 * hosting MainActivity.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.galvaro.primeline.asyntaskloder.AccidentDetailEndFragmentMemberStatusInfoAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AccidentDetailEndFragmentPutTempArrangeAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AccidentDetailEndFragmentRakStatusAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.putmemberstatusinfomation.request.MemberStatusInfomationRequestModel;
import com.galvaro.primeline.http.puttemparrangement.request.PutTempArrangementRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;

/**
 *
 * 案件詳細・完了画面のFragment
 *
 */
public class AccidentDetailEndFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, PrimeLineApplication.NotificationListener {

    /**
     *
     * FragmentクリックのActivity側へのコールバックIF
     *
     */
    public interface AccidentDetailEndButtonClickListener {

        /**
         *
         * 詳細ボタン押下イベントのActivity側へのコールバックMethod
         *
         * @param fragment
         */
        public void onDetailButtonClickListenerFromDetailEnd(Fragment fragment);

        /**
         *
         * ホームに遷移
         *
         */
        public void moveHome();

    }

    /**
     * Bundle value under BUTTON_TYPE that onCreateLoader maps to the work-finish member-status
     * request.
     */
    private static final String BUTTON_TYPE_WORK_END = "WORK_END";

    /**
     * Bundle value for the transfer button; onCreateLoader reaches the temp-arrangement loader
     * through its else branch, since this value matches neither earlier test.
     */
    private static final String BUTTON_TYPE_WORK_TEMP = "WORK_TMP";

    /**
     * Bundle key recording which confirmed button started loader 0; RAK status bundles never set
     * it.
     */
    private static final String BUTTON_TYPE = "TYPE";

    /**
     * Set in onAttach only when the host is MainActivity; otherwise it stays null, which makes
     * showDetail and the post-success moveHome do nothing.
     */
    AccidentDetailEndButtonClickListener accidentDetailEndButtonClickListener;

    /**
     * Assigned in startAsynTaskLoader and used by onLoadFinished to destroy loader 0 after each
     * result.
     */
    LoaderManager loaderManager;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The cast relies on MainActivity implementing AccidentDetailEndButtonClickListener; any
        // other host leaves the listener null.
        if (context instanceof MainActivity) {

            accidentDetailEndButtonClickListener = (AccidentDetailEndButtonClickListener) context;

        }

    }

    /**
     * Created anew for each successful finish or transfer result to post the home navigation.
     */
    Handler handler;

    // 詳細ボタン
    @BindView(R.id.accident_detail_end_detail_button)
    Button detailButton;

    /**
     * 作業完了ボタン(旧)
     */
    @BindView(R.id.accident_detail_end_end_of_work_button)
    Button endOfWorkNutton;

    // 作業完了ボタン
    @BindView(R.id.accident_detail_end_end_of_work_imagebutton)
    Button endOfWorkImageButton;

    // 出動振替ボタン
    @BindView(R.id.accident_detail_end_temp_arrange_imagebutton)
    Button tempArrangeImagebutton;

    String TAG = getClass().getName();

    /**
     * Registers for application notifications before inflating, paired with the removal in
     * onDestroy, then binds the four buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((PrimeLineApplication) this.getContext().getApplicationContext()).addNotificationListener(this);

        // レイアウト情報をセットする。
        View fragmentContent = inflater.inflate(R.layout.fragment_accident_detail_end, container, false);

        // ButterKnife.Bindの設定をする。
        mUnbinder = ButterKnife.bind(this, fragmentContent);

        //アイコンの大きさの調節
        if (getDisplayInchSize() > ApplicationUtil.SMART_PHONE_DISPLAY_INCH_LINT) {
            // On displays larger than the smartphone inch limit the two large buttons get 100 px
            // of top and bottom padding; smaller screens keep the layout's padding.
            this.tempArrangeImagebutton.setPadding(0,100,0,100);
            this.endOfWorkImageButton.setPadding(0,100,0,100);
        }

        return fragmentContent;

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();

        // Closes any spinner shown by startAsynTaskLoader so it does not stay up while the
        // fragment is paused.
        this.dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Dependency Injection の解除設定を行う。
        if (mUnbinder != null) {
            // Clears the ButterKnife fields and click listeners; the null check covers destruction
            // before onCreateView ran.
            mUnbinder.unbind();
        }

        ((PrimeLineApplication) this.getContext().getApplicationContext()).removeNotificationListener(this);
    }

    /**
     * アプリ全体のメッセージを受け取る。
     */
    @Override
    public void onNotify() {
        // Any application-wide notification closes the dialog held in alertDialog, such as the
        // confirmation from showConfirm.
        this.dismissAlertDialog();
    }

    @OnClick(value=R.id.accident_detail_end_detail_button )
    void showDetail() {

        if (accidentDetailEndButtonClickListener != null) {

            accidentDetailEndButtonClickListener.onDetailButtonClickListenerFromDetailEnd(this);

        }

    }

    @OnClick(value=R.id.accident_detail_end_end_of_work_button )
    void endOfWork () {
    }

    @OnClick(value=R.id.accident_detail_end_end_of_work_imagebutton )
    void finishwork () {

        Staff staff = this.getStaff();

        // The confirmation appears only when the staff's arrange active flag is exactly "1"; any
        // other value makes the tap do nothing.
        if (staff.getArrangeActiveFlg().equals("1")) {

            // The bundle carries the WORK_END marker through the dialog to onCreateLoader.
            Bundle bundle = new Bundle();
            bundle.putString(BUTTON_TYPE, BUTTON_TYPE_WORK_END);
            showConfirm("\u4f5c\u696d\u3092\u5b8c\u4e86\u3057\u3001\u30b9\u30c6\u30fc\u30bf\u30b9\u3092\u5f85\u6a5f\u306b\u623b\u3057\u307e\u3059\u3002\n\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f", bundle);

        }
    }

    @OnClick(value=R.id.accident_detail_end_temp_arrange_imagebutton )
    void TempArrange () {

        Staff staff = this.getStaff();

        // Same rule as finishwork: without an active arrangement the transfer tap does nothing.
        if (staff.getArrangeActiveFlg().equals("1")) {

            Bundle bundle = new Bundle();
            bundle.putString(BUTTON_TYPE, BUTTON_TYPE_WORK_TEMP);
            showConfirm("\u51fa\u52d5\u632f\u66ff\u3067\u5bfe\u5fdc\u3092\u7d42\u4e86\u3057\u307e\u3059\u3002\n\u624b\u653e\u3057\u305f\u6848\u4ef6\u306f\u51fa\u52d5\u632f\u66ff\u691c\u7d22\u304b\u3089\n\u518d\u5ea6\u53d6\u5f97\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n", bundle);

        }

    }

    /**
     * One instance is created for each dialog button, both holding the same button-type bundle;
     * only the positive button starts the loader, so the cancel button just closes the dialog.
     */
    class showConfirmDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

        Bundle bundle;

        public showConfirmDialogListener(Bundle bundle) {

            this.bundle = bundle;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                startAsynTaskLoader(this.bundle);
            }

        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }

    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside taps, so it closes only through
     * its two buttons, and keeps it in alertDialog so onNotify can dismiss it.
     */
    public void showConfirm(String message, Bundle bundle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("OK", new showConfirmDialogListener(bundle));
        builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", new showConfirmDialogListener(bundle));
        builder.setCancelable(false);
        alertDialog = builder.show();

    }

    /**
     *
     * @param bundle
     */
    public void startAsynTaskLoader(Bundle bundle) {

        // The spinner is shown before the loader starts and is dismissed in onLoadFinished or
        // onPause.
        this.showProgressDialogStyleSpinner();

        try {

            // restartLoader with id 0 discards any earlier id-0 loader and calls onCreateLoader
            // with this bundle, so each confirmation starts a fresh request.
            loaderManager = getLoaderManager();

            // ServerAsyncTaskLoderの設定をする。
            loaderManager.restartLoader(0, bundle, this);

        } catch (Exception e) {

            // Failures here are only logged; no loader runs, so onLoadFinished is not called for
            // this attempt.
            Log.d(TAG, e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * Rakサーバのステータス送信（引数なし）
     * @param bundle
     */
    public void startAsynTaskLoaderRakStatus(Bundle bundle) {
        // Null reception number and status code make the full overload fall back to the staff
        // record's values.
        startAsynTaskLoaderRakStatus(bundle, null, null);
    }

    /**
     * Rakサーバのステータス送信（ステータス指定）
     * @param bundle
     */
    public void startAsynTaskLoaderRakStatus(Bundle bundle, String receptionNo, String deviceStatusCd) {

        // Fills the bundle with the staff's identifiers; a non-null receptionNo or deviceStatusCd
        // overrides the staff value, e.g. onLoadFinished passes the finished accident's reception
        // number and status "1".
        Staff staff = this.getStaff();

        bundle.putString("receptionNo", receptionNo == null ? staff.getReceptionNo() : receptionNo);
        bundle.putString("deviceId", staff.getDeviceId());
        bundle.putString("deviceStatusCd", deviceStatusCd == null ? staff.getDeviceStatusCd() : deviceStatusCd);
        bundle.putString("partnerCd", staff.getPartnerCd());
        bundle.putString("partnerName", staff.getPartnerName());
        bundle.putString("carCd", staff.getCarCd());

        // LODER_TYPE is what onCreateLoader checks to pick the RAK loader, since this bundle
        // carries no BUTTON_TYPE.
        bundle.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);

        try {

            // Uses the RAK status constant as loader id, so it does not replace loader 0, which
            // onLoadFinished destroys right after starting this one.
            LoaderManager.getInstance(this).restartLoader(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS, bundle, this);

        } catch (Exception e) {

            Log.d(TAG, e.getMessage());
            e.printStackTrace();

        }

    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle bundle) {

        // Chosen in order: a WORK_END button marker first, then a RAK LODER_TYPE, and anything
        // else, such as a WORK_TMP bundle, yields the temp-arrangement loader.
        BaseFragmentAsynTaskLoder asynTaskLoder = null;

        // Bundle.get returns null for bundles without LODER_TYPE, which the null check below
        // handles before the comparison unboxes it.
        Integer type = (Integer)bundle.get("LODER_TYPE");

        // Request 処理を実施する。
        if ( bundle.getString(BUTTON_TYPE) != null && bundle.getString(BUTTON_TYPE).equals(BUTTON_TYPE_WORK_END)) {

            MemberStatusInfomationRequestModel request = this.createMemberStatusInfomationRequest(bundle);
            asynTaskLoder = new AccidentDetailEndFragmentMemberStatusInfoAsynTaskLoder(this.getContext(), request);

        } else if (type != null && ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS == type) {
            // The RAK loader takes its API key from the application's System record, and its call
            // type is set here so onLoadFinished can recognise the response.
            com.galvaro.primeline.database.models.System system = ((PrimeLineApplication) this.getContext().getApplicationContext()).getSystem();

            asynTaskLoder = new AccidentDetailEndFragmentRakStatusAsynTaskLoder(this.getContext(), system.getRakApiKey());

            asynTaskLoder.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);

            // The request is built from the values that startAsynTaskLoaderRakStatus put into the
            // bundle.
            asynTaskLoder.setRequest(createRakStatusRequest(bundle));
        } else {

            PutTempArrangementRequestModel request = this.createTempArrangementRequestModel(bundle);
            asynTaskLoder = new AccidentDetailEndFragmentPutTempArrangeAsynTaskLoder(this.getContext(), request);

        }

        // バックグランドAsyn Taskを実行する。
        asynTaskLoder.forceLoad();

        // forceLoad above starts the background work at once instead of waiting for the loader
        // manager to start it.
        return asynTaskLoder;
    }

    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse response) {

        // The spinner is dismissed first, whatever the result.
        this.dismissProgressDialogStyleSpinner();

        // The call type tells apart the finish, transfer and RAK responses, which all arrive in
        // this one callback.
        Integer callType = response.getCallType();

        // 送信・接続成功
        if( response.getResultSet("RESULT").equals("SUCCESS")) {

            // 変更前のステータス
            String beforeStatus = this.getStaff().getDeviceStatusCd();

            // beforeStatus is read above before any update, so the later status-change log can
            // show the old code next to the new one; code 00000 is the success case.
            if ( response.getResultSet("CODE").equals("00000") ) {

                // 4: 作業完了、11: 出動振替、27: RAK ステータス連絡
                if (callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_CHANGE_STATUS || callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_TEMP_ARRANGE) {

                    String event;

                    // CHANGE_STATUS is logged as a work finish and every other call type reaching
                    // here as a transfer.
                    if (response.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_CHANGE_STATUS) {
                        event = ApplicationUtil.APP_LOG_EVENT_WORK_FINISH;
                    } else {
                        event = ApplicationUtil.APP_LOG_EVENT_WORK_TEMP;
                    }

                    PrimeLineApplication app = (PrimeLineApplication)this.getActivity().getApplication();

                    // The arrangement is captured before setAccidentArrange(null) clears it,
                    // because its RAK target flag and reception number are still needed below.
                    Accident accident = app.getArrange();

                    // Resets the stored staff state once the server has accepted the finish or
                    // transfer.
                    this.UpdateStaffStatus("","", "0", "1");
                    app.setAccidentArrange(null);

                    // Navigation is posted to the current thread's message queue, so moveHome runs
                    // only after this callback, including the logging and RAK call below, has
                    // returned.
                    handler = new Handler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (accidentDetailEndButtonClickListener != null) {

                                accidentDetailEndButtonClickListener.moveHome();

                            }

                        }
                    });

                    // The staff record is read again after UpdateStaffStatus so the log carries
                    // the new status code.
                    Staff staff = this.getStaff();

                    this.addAppLog(event, response.getResultSet("CODE"),"");
                    this.addAppLog(ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_WAIT, "", String.format(getString(R.string.app_log_before_status_code_change_status_code), beforeStatus, staff.getDeviceStatusCd()));

                    // Only accidents flagged as RAK targets send a follow-up status "1" to the RAK
                    // server, on a loader id separate from 0.
                    if ("1".equals(accident.getRakTarget())) {
                        this.startAsynTaskLoaderRakStatus(new Bundle(), accident.getReceptionNo(), "1");
                    }

                } else if (callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {

                    // RAK ステータス連絡
                    Log.d(TAG, "ASYN_TASK_LODER_TYPE_RAK_STATUS Send Success");
                }

            } else if ( response.getResultSet("CODE").equals("90001") ) {
                // Code 90001 is treated as a lost token: it is logged and the user gets an error
                // that logs out.
                this.addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, response.getResultSet("CODE"),"");
                this.showErrorMessagedoLogout("\u30a8\u30e9\u30fc", "\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");

            } else {

                // The message depends on the call type; for any other type, including RAK status,
                // it stays empty and the alert shows only its title.
                String message = "";

                switch(response.getCallType()) {
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_CHANGE_STATUS:
                        message = "\u4f5c\u696d\u5b8c\u4e86\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
                        break;
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_TEMP_ARRANGE:
                        message = "\u51fa\u52d5\u632f\u66ff\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
                        break;
                }

                // エラーレスポンスの処理
                this.showAlert(this.getContext(), "\u30a8\u30e9\u30fc", message);

            }
            // 送信失敗
        } else if ( response.getResultSet("RESULT").equals("HTTP_ERROR")) {
            // Transport failures alert the user only for finish and transfer calls; RAK status
            // failures stay silent.
            if (callType != ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                this.showAlert(this.getContext(), "\u30a8\u30e9\u30fc", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            }

            // 例外
        } else if ( response.getResultSet("RESULT").equals("EXCEPITON")) {
            // Exceptions during loading follow the same rule as HTTP errors.
            if (callType != ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                this.showAlert(this.getContext(), "\u30a8\u30e9\u30fc", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            }

        }

        // Loader 0 is destroyed after every result, RAK status ones included, so the next
        // confirmation builds a new loader; the RAK loader keeps its own id.
        loaderManager.destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {
    }

    /**
     * 出動振替のリクエスト情報を作成します。
     */
    public PutTempArrangementRequestModel createTempArrangementRequestModel(Bundle bundle) {

        // Filled from the current staff record: token, device, user, arrange number and reception
        // number.
        PutTempArrangementRequestModel request = new PutTempArrangementRequestModel("post", this.getString(R.string.url_puttemparrangement_api), this.getContext());

        Staff staff = this.getStaff();

        request.setToken(staff.getToken());
        request.setDeviceId(staff.getDeviceId());
        request.setUserId(staff.getUserId());
        request.setArrangeNo(staff.getArrangeNo());
        request.setReceptionNo(staff.getReceptionNo());

        return request;
    }

    /**
     * 作業完了のリクエスト情報を作成します。
     */
    public MemberStatusInfomationRequestModel createMemberStatusInfomationRequest(Bundle bundle) {

        // Status code and end flag are fixed at "1"; the other fields come from the current staff
        // record.
        MemberStatusInfomationRequestModel request = new MemberStatusInfomationRequestModel("post", this.getString(R.string.url_memberstatusinfomation_api), this.getContext());

        Staff staff = this.getStaff();

        request.setToken(staff.getToken());
        request.setUserId(staff.getUserId());
        request.setDeviceId(staff.getDeviceId());
        request.setDeviceStatusCd("1");  // 作業完了は待機状態に戻す。
        request.setEndFlg("1");
        request.setArrangeNo(staff.getArrangeNo());
        request.setReceptionNo(staff.getReceptionNo());
        return request;

    }

    /**
     * Sets the enabled state of all four bound buttons at once.
     */
    private void setEnableButton(boolean isEnable) {
        this.detailButton.setEnabled(isEnable);
        this.endOfWorkNutton.setEnabled(isEnable);
        this.endOfWorkImageButton.setEnabled(isEnable);
        this.tempArrangeImagebutton.setEnabled(isEnable);
    }

}
