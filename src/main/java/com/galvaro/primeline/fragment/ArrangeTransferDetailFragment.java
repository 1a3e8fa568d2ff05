/*
 * Shows the details of one arrangement and lets the staff member take it on. The reception and
 * arrangement numbers are read from shared preferences when the fragment is created, and every
 * resume reloads the details into the table through a loader. The get button asks for confirmation
 * and then posts a request to take the arrangement. On success it logs the change, updates the
 * staff status, stores the arrangement, disables the button, tells the host to open the detail
 * screen, and sometimes sends a RAK status. All three requests share one set of loader callbacks,
 * chosen by bundle keys when created and by call type when finished.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.galvaro.primeline.asyntaskloder.AccidentDetailEndFragmentRakStatusAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.ArrangeTransferDetailFragmentGetTempArrangeAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.request.AccidentInfomationRequestModel;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentInfomationResponseModel;
import com.galvaro.primeline.http.gettemparrange.request.GetTempArrangeRequestModel;
import com.galvaro.primeline.http.gettemparrange.response.GetTempArrange;
import com.galvaro.primeline.http.gettemparrange.response.GetTempArrangeResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;

/**
 * Receives loader results for all three request kinds and listens for application notifications.
 * It registers with the application in onCreateView and unregisters in onDetach, so each
 * registration is paired with one removal.
 */
public class ArrangeTransferDetailFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, PrimeLineApplication.NotificationListener {
    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    String TAG = this.getClass().getName();
    @BindView(R.id.fragment_arrange_transfer_detail_reception_no)
    TextView textViewReceptionNo;
    @BindView(R.id.fragment_arrange_transfer_detail_client)
    TextView textViewClient;
    @BindView(R.id.fragment_arrange_transfer_detail_arrange_date)
    TextView textViewArrangeDate;
    @BindView(R.id.fragment_arrange_transfer_detail_type)
    TextView textViewType;
    @BindView(R.id.fragment_arrange_transfer_detail_trouble_content)
    TextView textViewTroubleContent;
    @BindView(R.id.fragment_arrange_transfer_detail_trouble_loc_location)
    TextView textViewTroubleLocLocation;
    @BindView(R.id.fragment_arrange_transfer_detail_car_model)
    TextView textViewCarModel;
    @BindView(R.id.fragment_arrange_transfer_detail_car_color)
    TextView textViewCarColor;
    @BindView(R.id.fragment_arrange_transfer_detail_model_year)
    TextView textViewModelYear;
    @BindView(R.id.fragment_arrange_transfer_detail_vin)
    TextView textViewVin;
    @BindView(R.id.fragment_arrange_transfer_detail_customer_name)
    TextView textViewCustomerName;
    @BindView(R.id.fragment_arrange_transfer_detail_customer_tel)
    TextView textViewCustomerTel;
    @BindView(R.id.fragment_arrange_transfer_detail_trouble_detail_content)
    TextView textViewTroubleDetailContent;
    @BindView(R.id.fragment_arrange_transfer_detail_carry_destname)
    TextView textViewCarryDestname;
    @BindView(R.id.fragment_arrange_transfer_detail_carry_desttel)
    TextView textViewCarryDestTel;
    @BindView(R.id.fragment_arrange_transfer_detail_carry_dDestaddress)
    TextView textViewCarryDestAddress;
    @BindView(R.id.fragment_accident_transfer_detail_number_of_passengers)
    TextView textViewNumberOfPassengers;
    @BindView(R.id.fragment_accident_transfer_detail_service)
    TextView textViewDetailService;

    @BindView(R.id.title_no)
    TextView title_no;
    @BindView(R.id.title_section)
    TextView title_section;
    @BindView(R.id.column0)
    TextView column0;
    @BindView(R.id.column1)
    TextView column1;


    @BindView(R.id.fragment_arrange_transfer_detail_get_button)
    Button getButton;
    @BindView(R.id.fragment_arrange_transfer_detail_to_search_result_button)
    Button toSearchResultButton;

    /**
     * Set once in onCreate from shared preferences, or an empty string if the key is absent. Both
     * request builders read these fields rather than the loader bundle, so the bundle only selects
     * the request kind.
     */
    String receptionNo;
    String arrangeNo;
    /**
     * Kept from onAttach and used later for the taken-arrangement dialog and for reaching the
     * application object in onLoadFinished.
     */
    Context context;
    /**
     * Assigned only when the host is MainActivity and stays null otherwise, which is why every
     * call through it is null-checked.
     */
    ArrangeTransferDetailButtonClickListener arrangeTransferDetailButtonClickListener;
    /**
     * Assigned only in startAsynTaskLoader; onLoadFinished uses it to destroy loader 0 after each
     * result.
     */
    LoaderManager loaderManager;

    /**
     * Holds the ButterKnife binding made in onCreateView so onDetach can release the bound views.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
        // The cast means MainActivity must implement ArrangeTransferDetailButtonClickListener; if
        // it did not, attaching would throw ClassCastException.
        if( context instanceof MainActivity ){
            this.arrangeTransferDetailButtonClickListener=(ArrangeTransferDetailButtonClickListener)context;
        }
    }

    @Override
    public void onCreate(Bundle onSavedInstanceState){
        super.onCreate(onSavedInstanceState);
        // Reads the numbers saved by the screen that opened this one. Later changes to preferences
        // do not reach these fields until the fragment is created again.
        Bundle parameters = getParametersToSharedPreferences();
        receptionNo = parameters.getString("receptionNo");
        arrangeNo = parameters.getString("arrangeNo");
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle onSavedInstanceState){

        ((PrimeLineApplication)this.getContext().getApplicationContext()).addNotificationListener(this);

        View view = layoutInflater.inflate(R.layout.fragment_arrange_transfer_detail,viewGroup,false);

        //サポートライブラリ使用
        mUnbinder = ButterKnife.bind(this, view);

        // The touch listener only recolours the button. Because it returns false, the tap still
        // reaches onGetButtonClick.
        getButton.setOnTouchListener(new getButtonTouchListner());

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

        // An arrange-active flag of "1" means the staff member already holds an arrangement, so
        // taking another is blocked. The same rule is applied again after the details load in
        // onLoadFinished.
        if( this.getStaff().getArrangeActiveFlg().equals("1") ){
            getButton.setEnabled(false);
            getButton.setBackgroundColor(Color.rgb(215,215,215));
        }
        else{
            getButton.setEnabled(true);
            getButton.setBackgroundColor(Color.rgb(255,120,120));
        }

        // Only "type" matters here: "info" makes onCreateLoader build the accident-information
        // loader, so every resume refreshes the shown details.
        Bundle param = getParametersToSharedPreferences();
        param.putString("type","info");
        startAsynTaskLoader(param);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Closes the spinner so it is not left on screen while the fragment is paused mid-request.
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDetach(){
        super.onDetach();

        //サポートライブラリ使用
        if (mUnbinder != null) {
            // Releases the bound views.
            mUnbinder.unbind();
        }
        ((PrimeLineApplication)this.getContext().getApplicationContext()).removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        dismissAlertDialog();
    }

    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {

    }

    @OnClick(R.id.fragment_arrange_transfer_detail_get_button)
    public void onGetButtonClick(){
        // The "get" type makes onCreateLoader build the take-arrangement loader, but only if the
        // user presses OK. The three %s slots are filled with the car model, trouble content and
        // location currently shown.
        Bundle bundle = new Bundle();
        bundle.putString("type", "get");
        this.showGetArrangeConfirm("以下の案件を取得しますか？\n\n" +
                "車種　　：%s\n作業内容：%s\n作業場所：%s\n",bundle);
    }

    @OnClick(R.id.fragment_arrange_transfer_detail_to_search_result_button)
    public void onToSearchResultButtonClick(){

        // Records "DETAIL" as the screen the user came from before asking the host to show the
        // search results.
        saveFromFragment();

        if(arrangeTransferDetailButtonClickListener != null){
            arrangeTransferDetailButtonClickListener.onSearchResultListClickListener(this);
        }
    }

    /**
     * Shows the spinner and restarts loader 0 with the given bundle, so a new request replaces a
     * previous one under the same id. onLoadFinished or onPause closes the spinner; exceptions are
     * only logged.
     */
    public void startAsynTaskLoader(Bundle bundle){
        //処理中はくるくるを表示する
        this.showProgressDialogStyleSpinner();

        try{
            loaderManager = this.getLoaderManager();
            loaderManager.restartLoader(0,bundle,this);
        } catch (Exception e){
            Log.d(TAG,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 現在のスタッフステータスにてRAKステータスを送信します
     *
     * @param param
     */
    public void startAsynTaskLoaderRakStatus(Bundle param) {
        // Null for both values means the staff record's own reception number and device status are
        // sent.
        startAsynTaskLoaderRakStatus(param, null, null);
    }

    /**
     * 状態と、受付番号指定にてRAKステータスを送信します
     *
     * @param param
     * @param paramReceptionNo
     * @param paramDeviceStatusCd
     */
    public void startAsynTaskLoaderRakStatus(Bundle param, String paramReceptionNo, String paramDeviceStatusCd) {

        // スタッフ情報取得
        Staff staff = this.getStaff();

        // パラメータ設定
        param.putString("receptionNo", paramReceptionNo == null ? staff.getReceptionNo() : paramReceptionNo);
        // Device, partner and car values always come from the current staff record; only the
        // reception number and status code can be overridden.
        param.putString("deviceId", staff.getDeviceId());
        param.putString("deviceStatusCd", paramDeviceStatusCd == null ? staff.getDeviceStatusCd() : paramDeviceStatusCd);
        param.putString("partnerCd", staff.getPartnerCd());
        param.putString("partnerName", staff.getPartnerName());
        param.putString("carCd", staff.getCarCd());

        // This marker is the only thing that selects the RAK branch in onCreateLoader. That branch
        // is checked after "type", so the bundle must not carry "type".
        param.putInt("LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS); //RAKステータス送信

        try {
            // Uses its own loader id and shows no spinner, so it can run alongside loader 0.
            LoaderManager.getInstance(this).restartLoader(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS, param, this);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle args) {

        BaseFragmentAsynTaskLoder loder = null;

        // May be null; only bundles built by startAsynTaskLoaderRakStatus set it.
        Integer loderType = (Integer) args.get("LODER_TYPE");

        // "info" and "get" are checked first, then the RAK marker. Any other bundle falls through
        // to the accident-information request.
        if ((args.getString("type") != null) && args.getString("type").equals("info")) {
            //手配情報取得要求
            AccidentInfomationRequestModel request = createAccidentInfomationRequest(args);
            loder = new ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder(this.getContext(), request);

        } else if ((args.getString("type") != null) && args.getString("type").equals("get")) {
            //手配取得要求
            GetTempArrangeRequestModel request = createGetTempArrangeRequest(args);
            loder = new ArrangeTransferDetailFragmentGetTempArrangeAsynTaskLoder(this.getContext(), request);
        } else if ((loderType != null) && (ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS == loderType.intValue())) {

            // システム情報を取得
            com.galvaro.primeline.database.models.System systemTmp = ((PrimeLineApplication) this.getContext().getApplicationContext()).getSystem();

            // The RAK loader takes its API key from the application's System record. Its call type
            // and request are set after construction, unlike the other two loaders, which take the
            // request in the constructor.
            loder = new AccidentDetailEndFragmentRakStatusAsynTaskLoder(this.getContext(), systemTmp.getRakApiKey());
            loder.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
            loder.setRequest(createRakStatusRequest(args));

        } else {
            //手配情報取得要求
            AccidentInfomationRequestModel request = createAccidentInfomationRequest(args);
            loder = new ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder(this.getContext(),request);
        }
        // forceLoad makes the loader start its background work now.
        loder.forceLoad();

        return loder;

    }

    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse data) {

        //処理中くるくる消す
        dismissProgressDialogStyleSpinner();

        // Kept for the app log entries written below.
        String code = data.getResultSet("CODE");
        // RESULT is one of SUCCESS, HTTP_ERROR or EXCEPITON; any other value shows nothing. Within
        // SUCCESS, CODE "00000" is handled per call type, "90001" forces a logout, and anything
        // else shows an error alert.
        if(data.getResultSet("RESULT").equals("SUCCESS")){

            if(data.getResultSet("CODE").equals("00000")){
                // Fills the table and sets the button from the staff flag, as onResume does. A
                // null response leaves both unchanged.
                if(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_INFO){
                    AccidentInfomationResponseModel response = (AccidentInfomationResponseModel) data.getResultSetAPIResponseModel("RESPONSE");
                    if( response != null ){
                        AccidentArrange arrange = response.getData().getArrange();
                        setTextDate(arrange);
                        if (this.getStaff().getArrangeActiveFlg().equals("1")) {
                            //すでに取得済みの場合、ボタンを押下不可にします
                            getButton.setEnabled(false);
                            getButton.setBackgroundColor(Color.rgb(215, 215, 215));
                        } else {
                            //ボタンを押下可にします
                            getButton.setEnabled(true);
                            getButton.setBackgroundColor(Color.rgb(255, 120, 120));
                        }
                    }
                } else if(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_GET_TEMP_ARRANGE){
                    // The arrangement taken by the server drives everything below. Its reception
                    // and arrangement numbers may differ from the fields used in the request.
                    GetTempArrangeResponseModel response = (GetTempArrangeResponseModel) data.getResultSetAPIResponseModel("RESPONSE");
                    GetTempArrange arrange = response.getData().getArrange();

                    Staff staff = this.getStaff();
                    String message = String.format(getString(R.string.app_log_arrange_no_reception_no),arrange.getArrangeNo(),arrange.getReceptionNo());
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_TEMP_ARRANGE_GET_ARRANGE,
                            code,
                            message);

                    // Read before UpdateStaffStatus changes the record, so the log shows the old
                    // status followed by "2".
                    String beforeStatus = staff.getDeviceStatusCd();

                    message = String.format(getString(R.string.app_log_before_status_code_change_status_code),beforeStatus,"2");
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_STATUS_CHANGE_MOVEMENT,
                            "",message);

                    // Stores the taken arrangement's numbers with "1" and "2" on the staff record.
                    // The "2" matches the status written to the log above and the RAK status sent
                    // below.
                    this.UpdateStaffStatus(arrange.getReceptionNo(),arrange.getArrangeNo(),"1","2");
                    this.insertArrange(arrange);

                    //トップバーやメニューに表示させるための準備
                    ((PrimeLineApplication)this.context.getApplicationContext()).setAccidentArrange(arrange);

                    //取得済みのため、ボタンを押下不可にします
                    getButton.setEnabled(false);
                    // The button is disabled here directly, without waiting for the next resume to
                    // read the updated staff flag.
                    getButton.setBackgroundColor(Color.rgb(215, 215, 215));

                    message = "手配を取得しました。\n";
                    //取得した旨をアラートに表示
                    showGotArrangeConfirm("おしらせ", message);

                    // RAKステータス送信
                    if("1".equals(arrange.getRakTarget())){
                        Bundle param = new Bundle();
                        startAsynTaskLoaderRakStatus(param, arrange.getReceptionNo(), "2");
                    }

                } else if(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS) {
                    // RAKステータスの場合
                    Log.d(TAG, "ASYN_TASK_LODER_TYPE_RAK_STATUS Send Success");

                }
            } else if(data.getResultSet("CODE").equals("90001")){
                //TokenLost Error
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN,
                        data.getResultSet("CODE"),
                        "");

                //エラーアラートを表示した後に強制ログアウトする
                showErrorMessagedoLogout("エラー","認証に失敗しました。");
            }
            else{
                //TODO:エラー処理を考える
                String errorMessage = "";
                // Only the take-arrangement failure is written to the app log. For a RAK call
                // errorMessage stays empty, and the alert is still shown.
                if(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_GET_TEMP_ARRANGE){
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_TEMP_ARRANGE_GET_ARRANGE,
                            code,
                            "");
                    errorMessage = "手配を取得できませんでした。";
                }else if(data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_INFO){
                    errorMessage = "手配情報取得に失敗しました。";
                }
                showAlert(this.getContext(), "エラー", errorMessage);
            }

        }else if(data.getResultSet("RESULT").equals("HTTP_ERROR")){
            //TODO:エラー処理を考える
            String errorMessage = "通信に失敗しました。";
            showAlert(this.getContext(), "エラー", errorMessage);
        }else if(data.getResultSet("RESULT").equals("EXCEPITON")){
            //TODO:エラー処理を考える
            String errorMessage = "通信に失敗しました。";
            showAlert(this.getContext(), "エラー", errorMessage);
        }

        // Destroys loader 0 after every result, whichever loader delivered it, so the next
        // restartLoader call with id 0 builds a new loader.
        loaderManager.destroyLoader(0);

    }

    /**
     * Builds a "get" request to the accident-information URL from resources, using the staff
     * token, device and user ids. The args bundle is not read.
     */
    public AccidentInfomationRequestModel createAccidentInfomationRequest(Bundle args){

        Staff staff = this.getStaff();
        AccidentInfomationRequestModel request = new AccidentInfomationRequestModel("get",
                this.getString(R.string.url_accidentinfomation_api),
                this.getContext());
        request.setToken(staff.getToken());
        request.setDeviceId(staff.getDeviceId());
        request.setUserId(staff.getUserId());
        request.setArrangeNo(this.arrangeNo);
        request.setReceptionNo(this.receptionNo);
        return request;
    }

    /**
     * Same credentials and numbers as the information request, but sent as "post" to the
     * take-arrangement URL.
     */
    public GetTempArrangeRequestModel createGetTempArrangeRequest(Bundle args){
        Staff staff = this.getStaff();
        GetTempArrangeRequestModel request = new GetTempArrangeRequestModel("post",
                this.getString(R.string.url_gettemparrange_api),
                this.getContext());
        request.setToken(staff.getToken());
        request.setDeviceId(staff.getDeviceId());
        request.setUserId(staff.getUserId());
        request.setArrangeNo(this.arrangeNo);
        request.setReceptionNo(this.receptionNo);
        return request;
    }

    /**
     * Carries the loader bundle from the confirmation dialog. The same class handles both buttons,
     * and only the positive button starts the loader.
     */
    class showConfirmDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        Bundle bundle;
        public showConfirmDialogListener(Bundle bundle){
            this.bundle = bundle;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if(i == DialogInterface.BUTTON_POSITIVE){

                startAsynTaskLoader(bundle);

            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    public void showGetArrangeConfirm(String text, Bundle bundle){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        // The text's three %s placeholders take the car model, trouble content and location, in
        // that order.
        String message = String.format(text
                ,textViewCarModel.getText().toString()
                ,textViewTroubleContent.getText().toString()
                ,textViewTroubleLocLocation.getText().toString());
        builder.setMessage(message);
        builder.setPositiveButton("OK", new showConfirmDialogListener(bundle));
        builder.setNegativeButton("キャンセル",new showConfirmDialogListener(bundle));
        // The dialog cannot be dismissed with back or outside touches, so it only closes through
        // OK or Cancel.
        builder.setCancelable(false);
        // Stored in the base field so onNotify can close it.
        alertDialog = builder.show();
    }

    /**
     * Holds the fragment to hand to the host's moveDetail when OK is pressed.
     */
    class showGotArrangeConfirmListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        Fragment fragment;
        public showGotArrangeConfirmListener(Fragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if( i == DialogInterface.BUTTON_POSITIVE){

                //OKで詳細画面に遷移する
                if(arrangeTransferDetailButtonClickListener != null){
                    arrangeTransferDetailButtonClickListener.moveDetail(this.fragment);
                }
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    public void showGotArrangeConfirm(String title , String message){

        // Uses the context saved in onAttach. Not cancelable, so OK is the only way out and always
        // leads to the detail screen when a host listener exists.
        alertDialog =  new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new showGotArrangeConfirmListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Implemented by the host so this fragment can ask for screen changes without knowing the
     * activity's navigation.
     */
    public interface ArrangeTransferDetailButtonClickListener{
        public void onSearchResultListClickListener(Fragment fragment);
        public void moveDetail(Fragment fragment);
    }

    private class getButtonTouchListner implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The view passed in is the get button itself, and View.findViewById returns the view
            // when its own id matches.
            Button button = (Button) view.findViewById(R.id.fragment_arrange_transfer_detail_get_button);
            // Press shows a stronger red and release restores the enabled colour; other actions
            // leave the colour unchanged.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    button.setBackgroundColor(Color.rgb(255,0,0));
                    break;
                case MotionEvent.ACTION_UP:
                    button.setBackgroundColor(Color.rgb(255,120,120));
                    break;
            }
            // Returning false leaves the touch unconsumed, so the normal click handling still
            // runs.
            return false;
        }
    }

    private void setTextDate(AccidentArrange arrange){
        // Joins the four registration parts with single spaces, each passed through
        // nullStringConvertSpace. For example, "A", "1", "B" and "2" become "A 1 B 2".
        String vin = String.format("%s %s %s %s"
                ,nullStringConvertSpace(arrange.getVinTransport())
                ,nullStringConvertSpace(arrange.getVinClassNo())
                ,nullStringConvertSpace(arrange.getVinHiragana())
                ,nullStringConvertSpace(arrange.getVinNo()));
        textViewReceptionNo.setText(nullStringConvertSpace(arrange.getReceptionNo()));
        textViewClient.setText(nullStringConvertSpace(arrange.getClientName()));
        textViewArrangeDate.setText(nullStringConvertSpace(arrange.getArrangeDate()));
        textViewType.setText(nullStringConvertSpace(arrange.getTypeName()));
        textViewTroubleContent.setText(nullStringConvertSpace(arrange.getTroubleContent()));
        textViewTroubleLocLocation.setText(nullStringConvertSpace(arrange.getTroubleLocLocation()));
        textViewCarModel.setText(nullStringConvertSpace(arrange.getCarModel()));
        textViewCarColor.setText(nullStringConvertSpace(arrange.getCarColor()));
        textViewModelYear.setText(nullStringConvertSpace(arrange.getModelYear()));
        textViewVin.setText(nullStringConvertSpace(vin));
        textViewCustomerName.setText(nullStringConvertSpace(arrange.getCustomerNameKana()));
        textViewCustomerTel.setText(nullStringConvertSpace(arrange.getCustomerTel()));
        // Phone fields are made clickable, underlined and blue on every load, with a fresh
        // listener each time.
        textViewCustomerTel.setOnClickListener(new TelNumberOnClickListener());
        textViewCustomerTel.setPaintFlags(textViewCustomerTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewCustomerTel.setTextColor(Color.BLUE);

        textViewTroubleDetailContent.setText(nullStringConvertSpace(arrange.getTroubleDetailContent()));
        textViewCarryDestname.setText(nullStringConvertSpace(arrange.getCarryDestName()));
        textViewCarryDestTel.setText(nullStringConvertSpace(arrange.getCarryDestTel()));
        textViewCarryDestTel.setOnClickListener(new CarryDestTelOnClickListener());
        textViewCarryDestTel.setPaintFlags(textViewCustomerTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewCarryDestTel.setTextColor(Color.BLUE);
        textViewCarryDestAddress.setText(nullStringConvertSpace(arrange.getCarryDestAddress()));
        textViewNumberOfPassengers.setText(nullStringConvertSpace(arrange.getCarryRideNumber()));
        textViewDetailService.setText(nullStringConvertSpace(arrange.getServiceContent()));


        //TODO:タイトルの框の幅を縦表示と横表示時に揃える　1. 枠を入れる 2. 横表示と縦表示時にロジックを作る
        textViewReceptionNo.setLayoutParams(fillContents());
        textViewClient.setLayoutParams(fillContents());
        textViewArrangeDate.setLayoutParams(fillContents());
        textViewType.setLayoutParams(fillContents());
        textViewTroubleContent.setLayoutParams(fillContents());
        textViewTroubleLocLocation.setLayoutParams(fillContents());
        textViewCarModel.setLayoutParams(fillContents());
        textViewCarColor.setLayoutParams(fillContents());
        textViewModelYear.setLayoutParams(fillContents());
        textViewVin.setLayoutParams(fillContents());
        textViewCustomerName.setLayoutParams(fillContents());
        textViewCustomerTel.setLayoutParams(fillContents());
        textViewTroubleDetailContent.setLayoutParams(fillContents());
        textViewCarryDestname.setLayoutParams(fillContents());
        textViewCarryDestTel.setLayoutParams(fillContents());
        textViewCarryDestAddress.setLayoutParams(fillContents());
        textViewNumberOfPassengers.setLayoutParams(fillContents());
        textViewDetailService.setLayoutParams(fillContents());

        // タイトル行の幅を列の幅に合わせる
        Handler handler = new Handler();
        // Posted so it runs after the pending layout pass, when column0 and column1 have measured
        // widths to copy onto the title cells.
        handler.post(new Runnable() {
            @Override
            public void run() {
                title_no.setWidth(column0.getWidth());
                title_section.setWidth(column1.getWidth());
            }
        });


    }

    private TableRow.LayoutParams fillContents(){
        // Wrap content in both directions, with weight 1 taking spare row width.
        return new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
    }

    class TelNumberOnClickListener implements View.OnClickListener{
        public TelNumberOnClickListener(){
        }
        @Override
        public void onClick(View v){
            // An empty number does nothing. Otherwise the number is logged and ACTION_DIAL opens
            // the dialer with it filled in, without placing the call.
            if(!textViewCustomerTel.getText().toString().isEmpty()){
                addAppLog(ApplicationUtil.APP_LOG_EVENT_CALL_PHONE,"",
                        getString(R.string.app_log_tel_call_number,textViewCustomerTel.getText().toString()));

                Uri uri = Uri.parse("tel:" + textViewCustomerTel.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
            }
        }
    }

    class CarryDestTelOnClickListener implements View.OnClickListener{
        public CarryDestTelOnClickListener(){
        }
        @Override
        public void onClick(View v){
            // Same rule as the customer number, applied to the carry-destination phone.
            if(!textViewCarryDestTel.getText().toString().isEmpty()){
                addAppLog(ApplicationUtil.APP_LOG_EVENT_CALL_PHONE,"",
                        getString(R.string.app_log_tel_call_number,textViewCarryDestTel.getText().toString()));

                Uri uri = Uri.parse("tel:" + textViewCarryDestTel.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
            }
        }
    }

    private Bundle getParametersToSharedPreferences(){
        Bundle bundle = new Bundle();
        // Missing keys yield empty strings, so receptionNo and arrangeNo are never null.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);

        String receptionNo = sharedPreferences.getString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_RECEPTION_NO,"");
        String arrangeNo = sharedPreferences.getString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_ARRANGE_NO,"");

        bundle.putString("receptionNo", receptionNo);
        bundle.putString("arrangeNo", arrangeNo);

        return bundle;
    }

    private void saveFromFragment(){
        SharedPreferences preferences = this.getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT, "DETAIL");

        // commit writes synchronously, so the value is stored before the host switches screens.
        editor.commit();
    }
}
