/*
 * Shows the details of one past dispatch fetched from the server. The reception and arrange
 * numbers come from shared preferences and are read into fields in onCreate. Each onResume
 * restarts loader 0, whose onCreateLoader builds a request from those fields and the staff
 * credentials. onLoadFinished then either fills the bound text views through setTextDate or shows
 * an error alert, and finally destroys the loader. The back button reports to a hosting
 * MainActivity through ArrangeHistoryDetailFragmentButtonClickListener, and the fragment listens
 * for application notifications from onCreateView until onDestroy.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.galvaro.primeline.asyntaskloder.ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.request.AccidentInfomationRequestModel;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentInfomationResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;

/**
 * 出動履歴詳細画面
 */
public class ArrangeHistoryDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, PrimeLineApplication.NotificationListener {

    @BindView(R.id.fragment_arrange_history_detail_reception_no)
    TextView textViewReceptionNo;

    @BindView(R.id.fragment_arrange_history_detail_client)
    TextView textViewClient;

    @BindView(R.id.fragment_arrange_history_detail_arrange_date)
    TextView textViewArrangeDate;

    @BindView(R.id.fragment_arrange_history_detail_type)
    TextView textViewType;

    @BindView(R.id.fragment_arrange_history_detail_trouble_content)
    TextView textViewTroubleContent;

    @BindView(R.id.fragment_arrange_history_detail_trouble_loc_location)
    TextView textViewTroubleLocLocation;

    @BindView(R.id.fragment_arrange_history_detail_car_model)
    TextView textViewCarModel;

    @BindView(R.id.fragment_arrange_history_detail_car_color)
    TextView textViewCarColor;

    @BindView(R.id.fragment_arrange_history_detail_model_year)
    TextView textViewModelYear;

    @BindView(R.id.fragment_arrange_history_detail_vin)
    TextView textViewVin;

    @BindView(R.id.fragment_arrange_history_detail_customer_name)
    TextView textViewCustomerName;

    @BindView(R.id.fragment_arrange_history_detail_customer_tel)
    TextView textViewCustomerTel;

    @BindView(R.id.fragment_arrange_history_detail_trouble_detail_content)
    TextView textViewTroubleDetailContent;

    @BindView(R.id.fragment_arrange_history_detail_carry_destname)
    TextView textViewCarryDestname;

    @BindView(R.id.fragment_arrange_history_detail_carry_desttel)
    TextView textViewCarryDestTel;

    @BindView(R.id.fragment_arrange_history_detail_carry_dDestaddress)
    TextView textViewCarryDestAddress;

    @BindView(R.id.fragment_arrange_history_detail_number_of_passengers)
    TextView textViewNumberOfPassengers;

    @BindView(R.id.fragment_arrange_history_detail_service)
    TextView textViewDetailService;

    @BindView(R.id.fragment_arrange_history_detail_arrange_fin_date)
    TextView textViewfin_date;

    @BindView(R.id.fragment_arrange_history_detail_fin_status)
    TextView textViewfin_status;

    @BindView(R.id.fragment_arrange_history_detail_searchlist_button)
    Button historySearchResultButton;

    @BindView(R.id.column0)
    TextView column0;

    @BindView(R.id.column1)
    TextView column1;

    @BindView(R.id.title_no)
    TextView title_no;

    @BindView(R.id.title_section)
    TextView title_section;


//--------------------------------------------------

    LoaderManager loaderManager;

    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    String TAG = getClass().getName();

    /**
     * Set once in onCreate from shared preferences and sent with every request; it is an empty
     * string when the preference is missing.
     */
    String receptionNo;

    String arrangeNo;

    private Unbinder mUnbinder;

    /**
     * Null unless the host activity is a MainActivity, in which case backToSearchResult does
     * nothing.
     */
    ArrangeHistoryDetailFragmentButtonClickListener buttonClickListener;

    /**
     * Implemented by the host to leave the detail screen; the fragment passes itself so the host
     * knows which fragment asked.
     */
    public interface ArrangeHistoryDetailFragmentButtonClickListener {

        void onHistorySearchRresultClickListenerFromDetail(Fragment fromFragment);

    }


    /**
     * The cast below requires MainActivity to implement the listener interface, otherwise onAttach
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Activityが MainActivity の場合
        if (context instanceof MainActivity) {
            //MainActivityとの関連性をセット
            this.buttonClickListener = (ArrangeHistoryDetailFragmentButtonClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferencesから受付番号・手配番号を取得する
        Bundle bundle = getParametersToSharedPreferences();
        // These keys must match the ones written by getParametersToSharedPreferences.
        receptionNo = bundle.getString("receptionNo");
        arrangeNo = bundle.getString("arrangeNo");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //PrimeLineApplicationにリスナーを登録
        ((PrimeLineApplication) getContext().getApplicationContext()).addNotificationListener(this);

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_accident_history_detail, container, false);

        //ButterKnife設定
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Reloading on every resume re-reads the preferences, so the details are fetched again each
     * time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //start data access
        startAsynTaskLoader(getParametersToSharedPreferences());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner shown by startAsynTaskLoader so it does not stay up over a paused
        // screen.
        dismissProgressDialogStyleSpinner();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // mUnbinder is null if onCreateView never ran, so the check avoids a NullPointerException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ((PrimeLineApplication) getContext().getApplicationContext()).removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        // Any application notification closes an alert dialog that may be open on this screen.
        dismissAlertDialog();
    }

    /**
     * 検索結果一覧へ戻るボタン押下
     */
    @OnClick(R.id.fragment_arrange_history_detail_searchlist_button)
    void backToSearchResult() {
        if (buttonClickListener != null) {
            buttonClickListener.onHistorySearchRresultClickListenerFromDetail(this);
        }
    }

    public void startAsynTaskLoader(Bundle bundle) {
        // The spinner shown here is dismissed in onLoadFinished or in onPause.
        showProgressDialogStyleSpinner();
        try {
            loaderManager = getLoaderManager();
            // restartLoader discards any earlier loader with this id and calls onCreateLoader
            // again, so each call starts a new request instead of reusing a cached result.
            loaderManager.restartLoader(0, bundle, this);//同じLoaderManager内でIDが重複しないよう0を使用する
        } catch (Exception e) {
            // A failure to start the loader is only logged; the user sees no error.
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int i, final Bundle bundle) {

        // The request takes receptionNo and arrangeNo from the fields set in onCreate, not from
        // the bundle.
        AccidentInfomationRequestModel model = createAccidentInfomationRequest(bundle);

        //非同期処理
        BaseFragmentAsynTaskLoder loder = new ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder(getContext(), model);
        // forceLoad starts the background work at once, and the result comes back on the main
        // thread through onLoadFinished.
        loder.forceLoad();
        return loder;
    }

    public AccidentInfomationRequestModel createAccidentInfomationRequest(Bundle bundle) {
        AccidentInfomationRequestModel accidentInfomationRequestModel = null;

        // getStaff must return a staff record, because a null here would throw on getToken.
        Staff staff = getStaff();

        // The request uses the "get" method against the URL held in the url_accidentinfomation_api
        // string resource.
        accidentInfomationRequestModel = new AccidentInfomationRequestModel("get", getString(R.string.url_accidentinfomation_api), getContext());
        accidentInfomationRequestModel.setToken(staff.getToken());
        accidentInfomationRequestModel.setDeviceId(staff.getDeviceId());
        accidentInfomationRequestModel.setUserId(staff.getUserId());
        accidentInfomationRequestModel.setArrangeNo(arrangeNo);
        accidentInfomationRequestModel.setReceptionNo(receptionNo);

        return accidentInfomationRequestModel;
    }


    /**
     * Runs on the main thread. Every path through the checks below ends by destroying loader 0, so
     * a delivered result is not delivered again and the next startAsynTaskLoader builds a new
     * loader.
     */
    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse response) {

        dismissProgressDialogStyleSpinner();

        // Kept for the app log written in the temporary-arrange error case.
        String code = response.getResultSet("CODE");

        // RESULT selects the outcome. SUCCESS means the server answered and CODE decides the rest,
        // HTTP_ERROR and EXCEPITON both give the same communication-failure alert, and any other
        // value shows nothing.
        if (response.getResultSet("RESULT").equals("SUCCESS")) {

            // Only CODE 00000 counts as success.
            if (response.getResultSet("CODE").equals("00000")) {

                switch (response.getCallType()) {
                    //出動履歴詳細取得
                    case ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_INFO:
                        // The cast assumes the loader stored an AccidentInfomationResponseModel
                        // under RESPONSE; a null model leaves the views unchanged.
                        AccidentInfomationResponseModel accidentInfomationResponseModel = ((AccidentInfomationResponseModel) response.getResultSetAPIResponseModel("RESPONSE"));
                        if (accidentInfomationResponseModel != null) {
                            //手配情報をフラグメントの各フィールドに入れる
                            setTextDate(accidentInfomationResponseModel.getData().getArrange());
                        }
                        break;
                    // Successful results of other call types change nothing on screen.
                    default:
                        break;
                }
            } else {

                String extendMessage = "";
                String errorMsg = "";
                // Set when a message has already been shown, so the generic alert below is
                // skipped.
                boolean noDisplay = false;

                // Example: CODE 90001 writes a token-lost app log with an empty extend message,
                // shows the authentication error that leads to logout, and sets noDisplay so
                // showAlert is not reached.
                if (response.getResultSet("CODE").equals("90001")) {
                    addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, response.getResultSet("CODE"), extendMessage);
                    showErrorMessagedoLogout("エラー", "認証に失敗しました。");
                    noDisplay = true;
                } else {
                    switch (response.getCallType()) {
                        //出動履歴詳細取得
                        case ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_INFO:
                            errorMsg = "手配情報取得に失敗しました。";
                            break;
                        case ApplicationUtil.ASYN_TASK_LODER_TYPE_GET_TEMP_ARRANGE:
                            addAppLog(ApplicationUtil.APP_LOG_EVENT_TEMP_ARRANGE_GET_ARRANGE, code, extendMessage);
                            errorMsg = "手配を取得できませんでした。";
                            break;
                        // For other call types errorMsg stays empty, and the alert below still
                        // appears with an empty message.
                        default:
                            break;
                    }
                }
                if (!noDisplay) {
                    showAlert(getContext(), "エラー", errorMsg);
                }
            }
        } else if (response.getResultSet("RESULT").equals("HTTP_ERROR")) {
            showAlert(getContext(), "エラー", "通信に失敗しました。");
        } else if (response.getResultSet("RESULT").equals("EXCEPITON")) {
            showAlert(getContext(), "エラー", "通信に失敗しました。");
        }

        //ローダー破棄
        loaderManager.destroyLoader(0);
    }


    private void setTextDate(AccidentArrange accidentArrange) {

        // The four parts are joined with single spaces, so parts "a", "b", "c", "d" give "a b c
        // d".
        final String vin = String.format("%s %s %s %s",
                nullStringConvertSpace(accidentArrange.getVinTransport()),
                nullStringConvertSpace(accidentArrange.getVinClassNo()),
                nullStringConvertSpace(accidentArrange.getVinHiragana()),
                nullStringConvertSpace(accidentArrange.getVinNo()));

        textViewReceptionNo.setText(nullStringConvertSpace(accidentArrange.getReceptionNo()));
        textViewClient.setText(nullStringConvertSpace(accidentArrange.getClientName()));//クライアント名
        textViewArrangeDate.setText(nullStringConvertSpace(accidentArrange.getArrangeDate()));//手配日時
        textViewType.setText(nullStringConvertSpace(accidentArrange.getTypeName()));//障害種別
        textViewTroubleContent.setText(nullStringConvertSpace(accidentArrange.getTroubleContent()));//障害概要
        textViewTroubleLocLocation.setText(nullStringConvertSpace(accidentArrange.getTroubleLocLocation()));//故障車所在地
        textViewCarModel.setText(nullStringConvertSpace(accidentArrange.getCarModel()));//車種
        textViewCarColor.setText(nullStringConvertSpace(accidentArrange.getCarColor()));//車色
        textViewModelYear.setText(nullStringConvertSpace(accidentArrange.getModelYear()));//型年
        textViewVin.setText(nullStringConvertSpace(vin));//車両番号

        textViewCustomerName.setText(nullStringConvertSpace(accidentArrange.getCustomerNameKana()));//顧客カナ
        textViewCustomerTel.setText(nullStringConvertSpace(accidentArrange.getCustomerTel()));//顧客電話
        textViewTroubleDetailContent.setText(nullStringConvertSpace(accidentArrange.getTroubleDetailContent()));//障害詳細
        textViewCarryDestname.setText(nullStringConvertSpace(accidentArrange.getCarryDestName()));//持ち込み先名称
        textViewCarryDestTel.setText(nullStringConvertSpace(accidentArrange.getCarryDestTel()));//持ち込み先TEL
        textViewCarryDestAddress.setText(nullStringConvertSpace(accidentArrange.getCarryDestAddress()));//持ち込み先住所
        textViewNumberOfPassengers.setText(nullStringConvertSpace(accidentArrange.getCarryRideNumber()));//同乗人数

        textViewDetailService.setText(nullStringConvertSpace(accidentArrange.getServiceContent()));//サービス内容

        textViewfin_date.setText(nullStringConvertSpace(accidentArrange.getEndDate()));

        // Only a cancel flag of exactly "1" shows キャンセル. Any other value, including an empty or
        // missing one, shows 作業完了.
        String strCancel =  "1".equals(accidentArrange.getCancelFlg()) ? "キャンセル": "作業完了";
        textViewfin_status.setText(nullStringConvertSpace(strCancel));

        // Each value view gets WRAP_CONTENT with weight 1.0 in its TableRow, so spare width in a
        // row is shared equally among the weighted cells.
        textViewReceptionNo.setLayoutParams(fillContents());
        textViewClient.setLayoutParams(fillContents());//クライアント名
        textViewArrangeDate.setLayoutParams(fillContents());//手配日時
        textViewType.setLayoutParams(fillContents());//障害種別
        textViewTroubleContent.setLayoutParams(fillContents());//障害概要
        textViewTroubleLocLocation.setLayoutParams(fillContents());//故障車所在地
        textViewCarModel.setLayoutParams(fillContents());//車種
        textViewCarColor.setLayoutParams(fillContents());//車色
        textViewModelYear.setLayoutParams(fillContents());//型年
        textViewVin.setLayoutParams(fillContents());//車両番号
        textViewCustomerName.setLayoutParams(fillContents());//顧客カナ
        textViewCustomerTel.setLayoutParams(fillContents());//顧客電話
        textViewTroubleDetailContent.setLayoutParams(fillContents());//障害詳細
        textViewCarryDestname.setLayoutParams(fillContents());//持ち込み先名称
        textViewCarryDestTel.setLayoutParams(fillContents());//持ち込み先TEL
        textViewCarryDestAddress.setLayoutParams(fillContents());//持ち込み先住所
        textViewNumberOfPassengers.setLayoutParams(fillContents());//同乗人数
        textViewDetailService.setLayoutParams(fillContents());//サービス内容
        textViewfin_date.setLayoutParams(fillContents());
        textViewfin_status.setLayoutParams(fillContents());

        //レイアウト確定後にタイトル幅を列幅に合わせる
        Handler handler = new Handler();
        // new Handler() uses the current thread's looper, which is the main one here because
        // onLoadFinished runs on it. Posting moves the width copy until after this method returns,
        // instead of reading widths while the views are still being changed.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The header cells take the current widths of column0 and column1 so each title
                // sits over its column; a width read before layout is 0.
                title_no.setWidth(column0.getWidth());
                title_section.setWidth(column1.getWidth());
            }
        });

    }


    /**
     * Returns a new params object on each call so no two views share one instance.
     */
    private TableRow.LayoutParams fillContents() {
        return new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT,
                1.0f
        );
    }

    /**
     * The fragment holds nothing from the loader's data, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {

    }

    /**
     * Missing keys give empty strings. MODE_MULTI_PROCESS makes the preferences check the file for
     * changes, so values written by another process are seen.
     */
    private Bundle getParametersToSharedPreferences() {

        Bundle bundle = new Bundle();

        SharedPreferences sharedPref = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);

        // The bundle keys here must match the ones read in onCreate.
        bundle.putString("receptionNo", sharedPref.getString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_RECEPTION_NO, ""));
        bundle.putString("arrangeNo", sharedPref.getString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_ARRANGE_NO, ""));

        return bundle;
    }

}
