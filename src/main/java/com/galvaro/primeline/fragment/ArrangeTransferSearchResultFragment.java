/*
 * Shows one page of a temporary-arrangement search as a list, and lets the user page through the
 * results, open an entry, or go back to the search screen. Each resume and each Next or Back press
 * restarts loader 0. onCreateLoader builds the request from the staff credentials and from search
 * conditions read from shared preferences. onLoadFinished then fills the list, subtitle and paging
 * buttons or shows an alert, and finally destroys the loader. The page number, the selected entry
 * and a one-shot error-dialog flag share one preferences file, so the current page survives a trip
 * to the detail screen and back.
 */
package com.galvaro.primeline.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galvaro.primeline.asyntaskloder.ArrangeTransferSearchResultFragmentAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.searchtemparrangement.request.SearchTempArrangementRequestModel;
import com.galvaro.primeline.http.searchtemparrangement.response.SearchTempArrange;
import com.galvaro.primeline.http.searchtemparrangement.response.SearchTempArrangementResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;

public class ArrangeTransferSearchResultFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, PrimeLineApplication.NotificationListener{

    /**
     * Implemented by the host activity. It is assigned only in onAttach when the context is a
     * MainActivity; with any other host the null checks make item and to-search clicks do nothing.
     */
    public interface ResultSetClickListener {
        void ResultSetClickListener(String receptionNo, String arrageNo, Fragment fragment);
        void onToSearchButtonClickListener(ArrangeTransferSearchResultFragment fragment);
    }

    String TAG = getClass().getName();

    private Unbinder mUnbinder;
    ResultSetClickListener resultSetClickListener;

    @BindView(R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text)
    TextView searchResult;
    @BindView(R.id.arrange_transfer_search_result_to_search_button)
    Button toSearchButton;
    @BindView(R.id.arrange_transfer_search_result_next_button)
    Button nextButton;
    @BindView(R.id.arrange_transfer_search_result_back_button)
    Button backButton;

    /**
     * Looked up through the activity, not this fragment's view, on each load that returns rows, so
     * it stays null until the first non-empty result.
     */
    ListView listView;

    LoaderManager loaderManager;
    ArrangeTransferSearchResultFragmentAsynTaskLoder asynTaskLoder;

    /**
     * Both counters are overwritten from the server response on every non-empty result;
     * currentPage is also stepped by Next/Back just before a reload.
     */
    int totalPageNum = 1;     // 総ページ数
    int currentPage = 1;      // 現在ページ
    /**
     * Rows per page, sent as a string in the request.
     */
    String showListCount = "30";

    /**
     * Reloaded from preferences (default true) on every onCreateLoader and checked before each
     * error alert in onLoadFinished. After an alert the stored value is set to false, so later
     * reloads stay silent until the stored value becomes true again.
     */
    boolean ErrCtlFlg = false;

    /**
     * The listener registered here is removed in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Notifications
        ((PrimeLineApplication)getContext().getApplicationContext()).addNotificationListener(this);

        // Inflate the layout for this fragment
        View view  = inflater.inflate(R.layout.fragment_arrange_transfer_search_result,container,false);

        // Binding fills searchResult and the three buttons and wires their clicks; the Unbinder is
        // kept so onDestroy can release them.
        mUnbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            resultSetClickListener = (ResultSetClickListener) context;
        }
    }

    @Override
    public void onResume() {
        // Both paging buttons are disabled before the reload so they can't be pressed while the
        // request runs; only a non-empty success turns them back on, based on the returned page
        // and total.
        nextButton.setEnabled(false);
        backButton.setEnabled(false);
        super.onResume();
        // Every resume reruns the search, so coming back from the detail screen reloads the page
        // saved in preferences.
        startAsynTaskLoader(new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {
        // The spinner is closed before teardown; after unbinding, the bound view fields are null.
        dismissProgressDialogStyleSpinner();

        super.onDestroy();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Notifications
        ((PrimeLineApplication)getContext().getApplicationContext()).removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        // Notifications
        dismissAlertDialog();
    }

    @OnClick(R.id.arrange_transfer_search_result_next_button)
    public void onClickNextButton() {
        // The page is persisted before the restart because onCreateLoader reads it from
        // preferences, not from this field. For example, on page 2 of 5 Next stores "3" and marks
        // the origin "SEARCH", so page 3 is requested.
        currentPage++;
        saveCurrentPage(String.valueOf(currentPage));
        startAsynTaskLoader(new Bundle());
    }

    @OnClick(R.id.arrange_transfer_search_result_back_button)
    public void onClickBackButton() {
        // Same path downward; the button is enabled only when currentPage > 1, so the stored page
        // does not drop below 1 through this button.
        currentPage--;
        saveCurrentPage(String.valueOf(currentPage));
        startAsynTaskLoader(new Bundle());
    }

    @OnClick(R.id.arrange_transfer_search_result_to_search_button)
    public void onClickToSearchButton() {
        if (resultSetClickListener != null) {
            resultSetClickListener.onToSearchButtonClickListener(ArrangeTransferSearchResultFragment.this);
        }
    }

    /**
     * Shows the spinner, then restarts loader 0, which drops any running load with that id and
     * calls onCreateLoader again. The bundle is passed along, but onCreateLoader builds its
     * request from preferences instead. Failures to get or restart the loader are only logged.
     */
    public void startAsynTaskLoader(final Bundle bundle) {
        showProgressDialogStyleSpinner();

        try {
            // Fetched again on each call because onLoadFinished clears the field after destroying
            // the loader.
            loaderManager = getLoaderManager();
            loaderManager.restartLoader(0,bundle,this);
        } catch (Exception e) {
            Log.d(TAG,e.getMessage());
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, @androidx.annotation.Nullable Bundle args) {
        Staff staff;
        staff = getStaff();

        // 検索指示する項目設定
        Bundle parameters = getParametersToSharedPreferences();

        SearchTempArrangementRequestModel requestModel = new SearchTempArrangementRequestModel("get",
                getString(R.string.url_searchtemparrangement_api),getContext());
        // SharedPreferenceから取ってきたデータを送信項目に設定する
        requestModel.setToken(staff.getToken());
        requestModel.setUserId(staff.getUserId());

        requestModel.setDeviceId(staff.getDeviceId());
        // 出動を検索する場合は提携先CDを検索担当代理店CDにする 振替の場合は集配店CD
        if ((parameters.getString("Arrange")).equals("1")) {
            // A stored target of "1" sends the partner code. Any other value, including the empty
            // default, sends the collecting partner code instead.
            requestModel.setPartnerCd(staff.getPartnerCd());
        } else {
            requestModel.setCollectingPartnerCd(staff.getCollectingPartnerCd());
        }
        requestModel.setFrom(parameters.getString("StartDate"));
        // The "EndtDate" key must match the spelling used in getParametersToSharedPreferences, or
        // the end date is sent as null.
        requestModel.setTo(parameters.getString("EndtDate"));
        requestModel.setVinNo(parameters.getString("CarNumber"));
        // The page comes from preferences, not from currentPage, and is "1" when the last origin
        // was a transfer.
        requestModel.setPage(parameters.getString("currentPage"));
        requestModel.setRows(showListCount);

        asynTaskLoder = new ArrangeTransferSearchResultFragmentAsynTaskLoder(getContext(),requestModel);
        // forceLoad starts the background request as soon as the loader is created.
        asynTaskLoder.forceLoad();
        return asynTaskLoder;
    }

    // 検索結果画面表示
    // Button 制御
    @Override
    public void onLoadFinished(@NonNull Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse data) {
        // Loaderでバックグラウンド実行して時のダイアログ解除
        dismissProgressDialogStyleSpinner();

        SearchTempArrangementResponseModel searchTempArrangementResponseModel;
        // Cast before any result check, but dereferenced only on SUCCESS with code 00000.
        searchTempArrangementResponseModel = (SearchTempArrangementResponseModel) data.getResultSetAPIResponseModel("RESPONSE");

        // 正常に通信
        if (data.getResultSet("RESULT").equals("SUCCESS")) {
            // 全て正常にリクエスト受付
            if (data.getResultSet("CODE").equals("00000")) {
                if (searchTempArrangementResponseModel.getData().getCount() < 1) {
                    // resultが0の時
                    searchResult.setText(getText(R.string.fragment_arrange_transfer_search_result_title));
                    if (ErrCtlFlg) {
                        showAlert(getContext(), "エラー", "条件に該当するデータがありません。\n検索条件を再設定して再度検索してください。\n");
                        ctrlShowErrDialogFlg();
                    }
                    // With zero rows both paging buttons stay disabled, and the list keeps
                    // whatever adapter it had before.
                    setNextBackButtonEnabled(false);
                } else {
                    // resultが1以上の時
                    Activity activity = getActivity();

                    // The page and total come from the server. For example, page 2 of 5 shows
                    // "(2/5)" and enables both Next and Back.
                    currentPage = searchTempArrangementResponseModel.getData().getPage();
                    totalPageNum = searchTempArrangementResponseModel.getData().getTotal();
                    searchResult.setText(String.format("検索結果(%d/%d)",currentPage, totalPageNum));
                    listView = (ListView) activity.findViewById(R.id.listView);
                    listView.setAdapter(new ArrangeListAdapter(getActivity(), searchTempArrangementResponseModel));
                    listView.setOnItemClickListener(this);
                    listView.setOnItemSelectedListener(this);

                    // For example, page 5 of 5 disables Next and enables Back; page 1 of 1
                    // disables both.
                    if (totalPageNum > currentPage) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }

                    if (currentPage > 1) {
                        backButton.setEnabled(true);
                    } else {
                        backButton.setEnabled(false);
                    }
                }
            }
            // status 90001の場合はログアウト
            else if (data.getResultSet("CODE").equals("90001")) {
                // AppLog
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN,data.getResultSet("CODE"), "");
                showErrorMessagedoLogout("エラー", "認証に失敗しました。");
            }
            else if (data.getResultSet("CODE").equals("11101")){
                if (ErrCtlFlg) {
                    showAlert(getContext(), "エラー", "検索結果が100件以上あります。\n検索条件を再設定して\n再度検索してください。\n");
                    ctrlShowErrDialogFlg();
                }
                // Code 11101 disables paging the same way an empty result does.
                setNextBackButtonEnabled(false);
            }
            // 上記以外のエラー
            else {
                // Other codes, and the HTTP and exception branches below, leave the buttons as
                // onResume left them, which is disabled. Result values other than the three
                // checked here show nothing.
                if (ErrCtlFlg) {
                    showAlert(getContext(), "エラー", "出動振替の検索に失敗しました。");
                    ctrlShowErrDialogFlg();
                }
            }
        } else if (data.getResultSet("RESULT").equals("HTTP_ERROR")) {
            // HttpErrorの場合
            if (ErrCtlFlg) {
                showAlert(getContext(), "エラー", "通信に失敗しました。");
                ctrlShowErrDialogFlg();
            }
        } else if (data.getResultSet("RESULT").equals("EXCEPITON")) {
            // 通信自体が失敗した場合の処理（APIのレスポンスコードとは関係ない）
            if (ErrCtlFlg) {
                showAlert(getContext(), "エラー", "通信に失敗しました。");
                ctrlShowErrDialogFlg();
            }
        }

        // The loader is destroyed after every result, so each start goes through restartLoader and
        // onCreateLoader with fresh preferences; both fields are cleared to match.
        loaderManager.destroyLoader(0);
        loaderManager = null;
        asynTaskLoder = null;
    }

    /**
     * Sets Next and Back together; used where paging must stop entirely.
     */
    public void setNextBackButtonEnabled(boolean bool) {
        nextButton.setEnabled(bool);
        backButton.setEnabled(bool);
    }

    /**
     * Copies the stored search conditions into a bundle, with missing strings becoming "". It also
     * refreshes ErrCtlFlg as a side effect, which is why onLoadFinished sees the current stored
     * flag.
     */
    private Bundle getParametersToSharedPreferences() {
        // SharePreferencesから取得する
        Bundle bundle = new Bundle();

        SharedPreferences pref =
                getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);

        // 出動を検索する場合は提携先CODへ　振替の場合は集配店CODへ代入
        bundle.putString("Arrange", pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET, ""));
        bundle.putString("StartDate", pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE, ""));
        bundle.putString("EndtDate", pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE, ""));
        bundle.putString("CarNumber", pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN, ""));
        ErrCtlFlg = pref.getBoolean(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_ERR_CTL_FLG,true);
        // 振替確定し再検索された場合には1ページ目を表示する
        if ((pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT,"")).equals("TRANSFER")) {
            bundle.putString("currentPage", "1");
        } else {
            bundle.putString("currentPage", pref.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE, "1"));
        }
        return bundle;
    }

    /**
     * Reads rows straight from the response's arrange list; each non-empty load installs a new
     * adapter instance.
     */
    private class ArrangeListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private SearchTempArrangementResponseModel response;

        public ArrangeListAdapter(Context context, SearchTempArrangementResponseModel response) {
            this.context = context;
            this.response = response;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return response.getData().getArrangeList().size();
        }

        @Override
        public Object getItem(int position) {
            return response.getData().getArrangeList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchTempArrange item = (SearchTempArrange) getItem(position);
            ViewHolder holder = null;

            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.raw, null, false);
                holder = new ViewHolder();

                holder.receptionNo = (TextView) convertView.findViewById(R.id.receptionNo);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.vinNo = (TextView) convertView.findViewById(R.id.vin_number);
                holder.partnerName = (TextView) convertView.findViewById(R.id.partnername);

                convertView.setTag(holder);
            } else {
                // ViewHolderを再利用
                holder = (ViewHolder)convertView.getTag();
            }

            holder.receptionNo.setText(nullStringConvertSpace(item.getReceptionNo()));
            holder.date.setText(nullStringConvertSpace(item.getArrangeDate()));
            // The four vehicle-number parts are joined with single spaces, each passed through the
            // same conversion as the other fields.
            holder.vinNo.setText(String.format("%s %s %s %s",nullStringConvertSpace(item.getVinTransport()),
                    nullStringConvertSpace(item.getVinClassNo()),
                    nullStringConvertSpace(item.getVinHiragana()),
                    nullStringConvertSpace(item.getVinNo())));
            // The partner name is set directly, without the conversion the other fields use.
            holder.partnerName.setText(item.getPartnerName());

            // The arrange number has no visible view; it rides on the holder so onItemClick can
            // read it from the clicked row's tag.
            holder.arrangeNo = item.getArrangeNo();

            return convertView;
        }

    }

    /**
     * Registered on the list in onLoadFinished, but does nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onLoaderReset(@NonNull Loader<AsynTaskLoaderResponse> loader) {

    }


    /**
     * Attached to each row view as its tag; it carries both the cached TextViews and the row's
     * arrange number.
     */
    private static class ViewHolder {
        TextView receptionNo;
        TextView date;
        TextView vinNo;
        TextView partnerName;
        String arrangeNo;
    }

    /**
     * Stores the chosen entry and the current page for the detail screen, and marks the origin
     * "SEARCH" so a later resume reopens this page. commit writes synchronously, so the values are
     * saved before the host switches screens.
     */
    private void saveSelectedItem(String recptionNo, String arrangeNo, String page) {
        // 保存項目選択したデータのarrageNoと現在のページ数をSharedPreferenceに保存
        SharedPreferences pref = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_RECEPTION_NO, recptionNo);
        editor.putString(ApplicationUtil.SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_ARRANGE_NO, arrangeNo);
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE, page);
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT, "SEARCH");
        editor.commit();
    }

    /**
     * Persists the requested page for onCreateLoader and marks the origin "SEARCH" so that page is
     * not reset to 1.
     */
    private void saveCurrentPage(String page) {
        SharedPreferences pref = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE, page);
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT, "SEARCH");
        editor.commit();
    }

    /**
     * Only writes false to preferences; the in-memory ErrCtlFlg stays true until the next
     * getParametersToSharedPreferences call.
     */
    private void ctrlShowErrDialogFlg() {
        SharedPreferences pref = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_ERR_CTL_FLG, false);
        editor.commit();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, final long l) {

        // The reception number is taken from the row's displayed text, so it is the converted
        // value. The page saved is the one last reported by the server.
        ViewHolder holder = (ViewHolder)view.getTag();
        // 取得した受付番号と依頼番号をSharedPreferencesに保存
        saveSelectedItem(holder.receptionNo.getText().toString(), holder.arrangeNo, String.valueOf(currentPage));

        if (resultSetClickListener != null) {
            resultSetClickListener.ResultSetClickListener(holder.receptionNo.getText().toString(),holder.arrangeNo, ArrangeTransferSearchResultFragment.this);
        }

    }
}
