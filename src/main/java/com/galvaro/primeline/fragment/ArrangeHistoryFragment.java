/*
 * Shows a paged list of arrangement history records fetched from a server, lets the user move
 * between pages, and passes a tapped record to the hosting MainActivity. Each fetch goes through
 * loader id 0. startAsynTaskLoader restarts it, onCreateLoader builds the request from the
 * logged-in staff and the page saved in SharedPreferences, and onLoadFinished fills the list,
 * subtitle and paging buttons or shows an alert, then destroys the loader. The page to request
 * travels through SharedPreferences, not the loader Bundle, so the paging buttons and row taps
 * write it there before the next fetch. The adapter's view holders keep each row's arrangement and
 * reception numbers so a tap can read them back from the row view.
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
import android.widget.ImageView;
import android.widget.ListView;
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
import com.galvaro.primeline.asyntaskloder.ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.searchHistoryArrangement.request.SearchHistoryArrangementRequestModel;
import com.galvaro.primeline.http.searchHistoryArrangement.response.ArrangeResult;
import com.galvaro.primeline.http.searchHistoryArrangement.response.SearchHistoryArrangementResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;

/**
 * 機能　：履歴クラス
 */

public class ArrangeHistoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, AdapterView.OnItemClickListener ,
        AdapterView.OnItemSelectedListener, PrimeLineApplication.NotificationListener {

        //メンバー変数
        String TAG = this.getClass().getName();
        /**
         * Holds the loader built in onCreateLoader; onLoadFinished sets it back to null after
         * every result.
         */
        ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder asynTaskLoder;

        //コンポーネント
        @BindView(R.id.fragment_arrange_history_result_to_search_subtitle_text)
        TextView textViewSubTitle;

        /**
         * buttonBefore is enabled only when the loaded page is above 1, and buttonNext only while
         * pages remain; onResume disables both until a result arrives.
         */
        @BindView(R.id.arrange_history_result_back_button)
        Button buttonBefore;

        @BindView(R.id.arrange_history_result_next_button)
        Button buttonNext;
        /**
         * Not bound by ButterKnife: it is looked up in the activity's views in onActivityCreated
         * and again in onLoadFinished.
         */
        ListView listView;

        /**
         * Returned by ButterKnife.bind in onCreateView and used in onDestroy to clear the bound
         * views and click listeners.
         */
        private Unbinder mUnbinder;

        /**
         * Set only when the fragment is attached to a MainActivity; otherwise it stays null and
         * onItemClick does nothing.
         */
        HistoryResultSetClickListener resultSetClickListener;
        /**
         * Assigned for each fetch in startAsynTaskLoader and reset to null at the end of
         * onLoadFinished, which uses it to destroy the loader.
         */
        LoaderManager loaderManager;

        //エラー表示制御フラグ
        boolean ErrCtlFlg = true;

        //ListViewに表示する行数
        String showListCount = "30";

        //検索結果総ページ数
        int totalPageNum = 1;
        //現在のページ
        int currentPage = 1;

        //項目選択時の通知先をonAttachで保持
        @Override
        public void onAttach(Context context) {
                super.onAttach(context);

                // The cast requires MainActivity to implement HistoryResultSetClickListener; any
                // other host leaves the listener null.
                if(context instanceof MainActivity)
                        resultSetClickListener = (HistoryResultSetClickListener) context;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The next line registers this fragment with the application so onNotify can close
                // its alerts; onDestroy removes the registration again.
                super.onCreateView(inflater, container, savedInstanceState);
                ((PrimeLineApplication)getContext().getApplicationContext()).addNotificationListener(this);
                View view = inflater.inflate(R.layout.fragment_arrange_history, container, false);
                // Binds the subtitle, both paging buttons and their click handlers; the Unbinder
                // is kept so onDestroy can undo it.
                mUnbinder = ButterKnife.bind(this, view);
                return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // ListViewの取得
                listView = (ListView) getActivity().findViewById(R.id.listView);
        }

        @Override
        public void onResume() {
                super.onResume();
                // Both buttons stay off while the fetch runs, so the page cannot change
                // mid-request. Every resume refetches the saved page. For example, after a tap on
                // a row of page 3, returning here reloads page 3.
                buttonBefore.setEnabled(false);
                buttonNext.setEnabled(false);
                startAsynTaskLoader(new Bundle());
        }

        @Override
    public void onPause() {
                super.onPause();
                // Closes the spinner so it does not stay on screen once the fragment is paused.
                dismissProgressDialogStyleSpinner();
        }


        @Override
        public void onDestroy() {
                dismissProgressDialogStyleSpinner();
                super.onDestroy();
                // Clears the bound views and click listeners; the null check covers a view that
                // was never created.
                if(mUnbinder != null) mUnbinder.unbind();
                ((PrimeLineApplication)getContext().getApplicationContext()).removeNotificationListener(this);
        }

        @Override
        public void onNotify() {
                // The application calls this on registered listeners; this fragment closes any
                // alert it is showing.
                dismissAlertDialog();
        }

        // 前ページボタン：ページを戻す
        @OnClick(R.id.arrange_history_result_back_button)
        public void onClickBackButton() {
                // Back is enabled only above page 1, so from page 2 this requests page 1. The page
                // is saved first because onCreateLoader reads it from SharedPreferences, not from
                // the Bundle.
                currentPage--;
                saveCurrentPage(String.valueOf(currentPage));
                startAsynTaskLoader(new Bundle());
        }

        // 次ページボタン：ページを進める
        @OnClick(R.id.arrange_history_result_next_button)
        public void onClickNextButton() {
                // Bound to the next button, so it moves one page later.
                currentPage++;
                // Next is enabled only while the total exceeds the current page; from page 2 of 5
                // this saves "3" and refetches.
                saveCurrentPage(String.valueOf(currentPage));
                startAsynTaskLoader(new Bundle());
        }

        //非同期通信開始
        public void startAsynTaskLoader(Bundle args){
                // The spinner is closed again in onLoadFinished, onPause or onDestroy.
                showProgressDialogStyleSpinner();
                try{
                        // restartLoader with id 0 replaces any existing loader with that id and
                        // calls onCreateLoader again, so each call issues a fresh request.
                        loaderManager = getLoaderManager();
                        //loaderを起動
                        loaderManager.restartLoader(0, args, this);
                }catch (Exception e){
                        // A failure to start the loader is only logged and is not rethrown.
                        Log.d(TAG, e.getMessage());
                        e.printStackTrace();
                }
        }

        //===============================================================================================================================
        // AsyncTaskLoader設定
        //===============================================================================================================================
        @Override
        public Loader<AsynTaskLoaderResponse> onCreateLoader(int i, Bundle bundle) {

                //ログインユーザーの情報を取得
                Staff staff = getStaff();
                // The request page comes from the "page" entry, which is "1" when no page has been
                // saved yet.
                Bundle params = getParametersToSharedPreferences();
                //非同期通信で履歴を検索するためのリクエストモデル生成
                SearchHistoryArrangementRequestModel model = new SearchHistoryArrangementRequestModel("post", getString(R.string.url_searchhistoryarrangement_api), getContext());
                //ログインユーザーのToken
                model.setToken(staff.getToken());
                //ログインユーザーのID
                model.setUserId(staff.getUserId());
                //ログインユーザーの登録されているデバイスID
                model.setDeviceId(staff.getDeviceId());
                //参照するページ設定
                model.setPage(String.valueOf(params.getString("page")));
                //参照件数設定
                model.setRows(showListCount);
                //モデルからAsyncTaskLoaderを生成し起動
                asynTaskLoder = new ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder(this.getContext(), model);
                // forceLoad starts the background request at once; its result comes back through
                // onLoadFinished.
                asynTaskLoder.forceLoad();
                return asynTaskLoder;
        }

        //===============================================================================================================================
        // 非同期通信終了
        //===============================================================================================================================
        @Override
        public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse data) {
                // The spinner is closed first so it goes away on every outcome, including errors.
                dismissProgressDialogStyleSpinner();
                //取得した値をモデルで受け取る
                SearchHistoryArrangementResponseModel model = (SearchHistoryArrangementResponseModel)data.getResultSetAPIResponseModel("RESPONSE");
                // RESULT carries the transport outcome (SUCCESS, HTTP_ERROR, EXCEPITON) and CODE
                // the server's processing code; only SUCCESS with CODE "00000" and at least one
                // record updates the list.
                Context context = getContext();
                //非同期通信に接続が成功したか
                if (data.getResultSet("RESULT").equals("SUCCESS")){
                        //非同期で検索した時にエラーが発生していないか
                        if(data.getResultSet("CODE").equals("00000")){
                                //検索データの件数が1未満か？
                                if(model.getData().getCount()<1){
                                        // Each alert here appears only while ErrCtlFlg is true,
                                        // and the flag starts true.
                                        if(ErrCtlFlg){
                                                showAlert(context, "エラー", "条件に該当するデータがありません。\n検索条件を再設定して再度検索してください。\n");
                                                // With no records, the subtitle falls back to the
                                                // plain title and the list and buttons keep their
                                                // previous state.
                                                textViewSubTitle.setText(getText(R.string.fragment_arrange_history_title));
                                        }
                                } else {
                                        Activity activity = getActivity();

                                        // The server's page and total replace the local values, so
                                        // a page of 2 and a total of 5 give the subtitle
                                        // "検索結果(2/5)".
                                        currentPage = model.getData().getPage();
                                        totalPageNum = model.getData().getTotal();
                                        textViewSubTitle.setText(String.format("検索結果(%d/%d)", currentPage, totalPageNum));

                                        //検索したデータをセット
                                        listView = (ListView) activity.findViewById(R.id.listView);
                                        // Each load gets a new adapter over the response, and the
                                        // listeners are set again on the list found in the
                                        // activity.
                                        listView.setAdapter(new HistoryListAdapter(getActivity(), model));
                                        listView.setOnItemClickListener(this);
                                        listView.setOnItemSelectedListener(this);
                                        //最終ページに到達したとき次のボタンを無効化
                                        if(totalPageNum > currentPage) {
                                                // With page 2 of 5, next is enabled; with page 5 of
                                                // 5, the else branch disables it, so the buttons
                                                // cannot request a page past the total.
                                                buttonNext.setEnabled(true);
                                        } else {
                                                buttonNext.setEnabled(false);
                                        }
                                        // 1ページ目か判定
                                        if(currentPage > 1){
                                                // Back is enabled from page 2 on, so the buttons
                                                // cannot request a page below 1.
                                                buttonBefore.setEnabled(true);
                                        } else {
                                                buttonBefore.setEnabled(false);
                                        }
                                }
                        }
                        //非同期通信接続OK → 処理NG (認証エラー発生時)
                        else if (data.getResultSet("CODE").equals("90001")){
                                // 認証失敗時はエラーダイアログ表示後ログアウト
                                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN,data.getResultSet("CODE"),"");
                                // The CODE is logged as a token-lost app event before the message
                                // is shown and the logout runs.
                                showErrorMessagedoLogout("エラー", "認証に失敗しました。");
                        }
                        else if (data.getResultSet("CODE").equals("11101")){
                                // This code gets its own message, which tells the user there are
                                // 100 or more results.
                                if(ErrCtlFlg) showAlert(context, "エラー", "検索結果が100件以上あります。\n検索条件を再設定して\n再度検索してください。\n");
                        }
                        //非同期通信接続OK → 処理NG
                        else{
                                // Any other CODE that comes with a SUCCESS result ends here.
                                if(ErrCtlFlg) showAlert(context, "エラー", "出動振替の検索に失敗しました。");
                        }
                }
                //通信エラー
                else if (data.getResultSet("RESULT").equals("HTTP_ERROR")){
                        // HTTP_ERROR and EXCEPITON show the same message; any other RESULT value
                        // shows nothing.
                        if(ErrCtlFlg) showAlert(context, "エラー", "通信に失敗しました。");
                }
                //例外処理発生時
                else if (data.getResultSet("RESULT").equals("EXCEPITON")){
                        if(ErrCtlFlg) showAlert(context, "エラー", "通信に失敗しました。");
                }

                // The loader is destroyed after each result so the next restartLoader starts over,
                // and both fields are cleared; startAsynTaskLoader assigns loaderManager again.
                loaderManager.destroyLoader(0);
                loaderManager = null;
                asynTaskLoder = null;
        }

        @Override
        public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tag is the HistoryViewHolder that getView attached, which carries this row's
                // numbers.
                HistoryViewHolder selectedItemViewHolder = (HistoryViewHolder) view.getTag();
                // 選択された項目を抽出
                if(resultSetClickListener != null) {
                        // The reception number, arrangement number, page and source "HISTORY_LIST"
                        // are saved before the host is told, so a later onResume reloads this
                        // page.
                        saveSelectedItem(selectedItemViewHolder.strReceptionNo, selectedItemViewHolder.ArrangeNo, currentPage);
                        // The arrangement number goes first and the reception number second,
                        // matching the interface's parameter order.
                        resultSetClickListener.HistoryResultSetClick(selectedItemViewHolder.ArrangeNo, selectedItemViewHolder.strReceptionNo, this);
                }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Implemented by the host activity, which gets the chosen row's numbers and this fragment
         * as the caller.
         */
        public interface HistoryResultSetClickListener {
                void HistoryResultSetClick(String arrangeno, String receptionno, Fragment caller);
        }

        /**
         * 履歴用ListViewAdapter
         */
        private class HistoryListAdapter extends BaseAdapter {
                /**
                 * The adapter reads the response on every call, so its count and items are the
                 * response's arrange list.
                 */
                private SearchHistoryArrangementResponseModel response;
                private LayoutInflater inflater;
                private Context context;

                public HistoryListAdapter(Context context, SearchHistoryArrangementResponseModel response){
                        this.context = context;
                        this.response = response;
                        // The inflater comes from the context's system service and is used to
                        // build each new row layout.
                        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
                        // A row's id is simply its position.
                        return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent){
                        HistoryViewHolder holder;
                        ArrangeResult data = (ArrangeResult)getItem(position);

                        // New rows inflate raw_history and store a holder in the tag; recycled
                        // rows take their holder back from the tag.
                        if (convertView == null) {
                                //行レイアウトを生成してホルダーに保持する
                                convertView = inflater.inflate(R.layout.raw_history, null, false);
                                holder = new HistoryViewHolder();
                                holder.receptionNo = (TextView)convertView.findViewById(R.id.receptionNo);
                                holder.cancelIcon = (ImageView) convertView.findViewById(R.id.receptionCancelIcon);
                                holder.startDate = (TextView)convertView.findViewById(R.id.date);
                                // Per the ids, endDate is the vin_number view and is filled with
                                // the car model, while content is the partnername view and is
                                // filled with the trouble content.
                                holder.endDate = (TextView)convertView.findViewById(R.id.vin_number);
                                holder.content = (TextView)convertView.findViewById(R.id.partnername);
                                convertView.setTag(holder);
                        } else {
                                holder = (HistoryViewHolder) convertView.getTag();
                        }
                        // Every field is set on each bind so a recycled row does not keep the
                        // previous row's values.
                        holder.receptionNo.setText(nullStringConvertSpace(data.getReceptionNo()));
                        holder.startDate.setText(nullStringConvertSpace(data.getArrangeDate()));
                        holder.endDate.setText(nullStringConvertSpace(data.getCarModel()));
                        holder.content.setText(nullStringConvertSpace(data.getTroubleContent()));
                        // These plain strings are not shown on screen; onItemClick reads them from
                        // the holder.
                        holder.ArrangeNo = nullStringConvertSpace(data.getArrangeNo());
                        holder.strReceptionNo = nullStringConvertSpace(data.getReceptionNo());
                        holder.cancelIcon.setImageResource(R.drawable.cancel);
                        // A cancelFlg of "1" shows the icon; any other value makes it INVISIBLE,
                        // which keeps its space in the row.
                        if(data.getCancelFlg().equals("1"))
                                holder.cancelIcon.setVisibility(View.VISIBLE);
                        else
                                holder.cancelIcon.setVisibility(View.INVISIBLE);
                        return convertView;
                }

        }


        //Viewとデータのホルダー
        private static class HistoryViewHolder {
                TextView receptionNo;
                TextView startDate;
                TextView endDate;
                TextView content;
                boolean isCancel = false;
                ImageView cancelIcon;
                /**
                 * Hold the row's arrangement and reception numbers for onItemClick, alongside the
                 * row's views.
                 */
                String ArrangeNo;
                String strReceptionNo;
        }

        /**
         * 選択された履歴アイテム情報をSharedPreferencesに保存する。
         * 
         * @param receptionno 受付番号
         * @param arrangeno 振替番号
         * @param page 現在のページ
         */
        private void saveSelectedItem(String receptionno, String arrangeno, int page) {
                // All three preference helpers use the same file in MODE_MULTI_PROCESS.
                SharedPreferences sp = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
                        Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor;
                editor = sp.edit();

                //受付番号
                editor.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_RECEPTION_NO,
                        receptionno);
                //振替番号
                editor.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_ARRANGE_NO,
                        arrangeno);
                //ページ
                editor.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE,
                        String.valueOf(page));
                //遷移元
                editor.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_FROM_FRAGMENT,
                        "HISTORY_LIST");
                // commit writes synchronously, so the values are stored before the host callback
                // runs.
                editor.commit();
        }

        private Bundle getParametersToSharedPreferences() {
                Bundle bundle = new Bundle();
                SharedPreferences sp = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
                        Context.MODE_MULTI_PROCESS);
                // The page defaults to "1" when nothing has been saved.
                bundle.putString("page", sp.getString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE, "1"));
                //遷移元がHistoryListか？
                if( sp.getString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_FROM_FRAGMENT, "").equals("HISTORY_LIST")){
                        // After a row tap on this list the source is "HISTORY_LIST", so
                        // currentPage is "1". Otherwise it mirrors the saved page, for example
                        // "3".
                        bundle.putString("currentPage", "1");
                } else {
                        bundle.putString("currentPage", sp.getString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE, "1"));
                }
                return bundle;
        }

        /**
         * 現在のページを保持
         * 
         * @param page 保存するページ番号
         */
        private void saveCurrentPage(String page) {
                SharedPreferences sp = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
                        Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor;
                editor = sp.edit();
                // Only the page key changes; the reception number, arrangement number and source
                // keys keep their earlier values.
                editor.putString(ApplicationUtil.SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE, page);
                // The page is stored before the caller restarts the loader, so onCreateLoader
                // reads the new page.
                editor.commit();
        }
}
