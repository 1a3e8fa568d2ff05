/*
 * Shows a map page in a WebView and connects it to native state through a bridge object. onAttach
 * creates the bridge and registers it with the application for accident-arrangement changes.
 * onCreateView exposes the bridge to the page as "androidLocation" and has the OAuth client load
 * map.html plus its scripts. Most bridge getters and setters go through one SharedPreferences
 * file, so map position, zoom and menu survive fragment recreation. onResume pushes the device
 * location and RAK settings into the page, and onDestroy unregisters both application listeners.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.utils.ApplicationUtil;

import cyvolia.api.oauth.client.Callback;
import cyvolia.api.oauth.client.Env;
import cyvolia.api.oauth.client.ErrorCode;
import cyvolia.api.oauth.client.CyvoLiaException;
import cyvolia.api.oauth.client.CyvoLiaOauthClient;

public class MapFragment extends BaseFragment implements PrimeLineApplication.NotificationListener {

    /**
     * Log tag taken from the runtime class name, shared by the outer fragment and the bridge.
     */
    String TAG = this.getClass().getName();

    /**
     * Set only when the attached context is a MainActivity; onResume and the page-facing
     * getTabletLat/getTabletLon dereference it.
     */
    private MapFragmentLocationListener mapFragmentLocationListener;

    /**
     * Assigned twice: by findViewById in onCreateView and again by ButterKnife.bind, both to the
     * same view.
     */
    @BindView(R.id.map_map_webview)
    public WebView webView;

    /**
     * One bridge instance per attach; it is both the page's JavaScript object and a registered
     * application listener, so the same reference must be removed in onDestroy.
     */
    public JavaScriptInterface javaScriptInterface;


    /**
     * Holds the ButterKnife binding created at the end of onCreateView; null until then, hence the
     * check in onDestroy.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            mapFragmentLocationListener = (MapFragmentLocationListener) context;
        }

        // Created here because onAttach runs before onCreateView, which hands this object to the
        // WebView.
        javaScriptInterface = new JavaScriptInterface();

        // Remote WebView debugging is turned on only for debuggable builds on API 19 or later, the
        // level where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Add javascript interface to listeners.
        ((PrimeLineApplication)context.getApplicationContext()).addArrangeAccidentListener(javaScriptInterface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((PrimeLineApplication)getContext().getApplicationContext()).addNotificationListener(this);

        View fragmentView = inflater.inflate(R.layout.fragment_map, container, false);

        webView = (WebView) fragmentView.findViewById(R.id.map_map_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // The page reaches the bridge as window.androidLocation; on API 17 and later only methods
        // marked @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(javaScriptInterface, "androidLocation");

        CyvoLiaOauthClient client;
        // Any resource value other than exactly "TEST" selects the production environment.
        if (getString(R.string.map_enviroment).equals("TEST")) {
            // ステージング環境へのアクセス
            client = new CyvoLiaOauthClient(getString(R.string.map_consumer_key),
                    getString(R.string.map_consumer_secret), Env.TEST);
        } else {
            // 本番環境へのアクセス
            client = new CyvoLiaOauthClient(getString(R.string.map_consumer_key),
                    getString(R.string.map_consumer_secret), Env.PRODUCTION);
        }

        // Settings are applied to the WebView before loadJs, which then loads the page and scripts
        // asynchronously and reports through the callback.
        client.initSettings(webView, "map.html", ApplicationUtil.LOAD_JS_FILES);
        client.loadJs(this.getActivity(), new Callback() {
            @Override
            public void postExecute() {
            }

            @Override
            public void afterError(CyvoLiaException e) {
                // Only the three listed codes produce a toast; any other error code is handled
                // silently.
                ErrorCode errorCode = e.getErrorCode();
                if (errorCode == ErrorCode.CONNECTION_FAILED) { // 接続エラー
                    Toast.makeText(getContext(), ApplicationUtil.ERROR_MESSAGE_LOAD_ZDC_MAP_CONNECTION_ERROR, Toast.LENGTH_LONG).show();
                } else if (errorCode == ErrorCode.FILE_READ_ERROR) { // ファイルの読み込みエラー
                    Toast.makeText(getContext(), ApplicationUtil.ERROR_MESSAGE_LOAD_ZDC_MAP_READ_FILE_ERROR, Toast.LENGTH_LONG).show();
                } else if (errorCode == ErrorCode.NOT_AUTHORIZED) { // 認証エラー
                    Toast.makeText(getContext(), ApplicationUtil.ERROR_MESSAGE_LOAD_ZDC_MAP_AUTH_ERROR, Toast.LENGTH_LONG).show();
                }
            }

        });

        // Binding happens after the manual WebView setup and the fragment's view is returned as
        // is.
        mUnbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onResume() {

        Log.d(TAG, "onResume");
        super.onResume();

        // Update tablet location.
        javaScriptInterface.setTabletLat(mapFragmentLocationListener.getMyLat());
        javaScriptInterface.setTabletLon(mapFragmentLocationListener.getMyLon());

        // 救援車ロケーション使用設定
        final String useRak = javaScriptInterface.getUseRak();
        // The stored flag is a string; "1" enables the RAK button, and the default "0" or any
        // other value disables it.
        javaScriptInterface.useRakLocation("1".equals(useRak) ? true : false);
        // 救援車ロケーション 協力会社設定
        javaScriptInterface.setDispRakCoop();

    }

    @Override
    public void onPause() {

        Log.d(TAG, "onPause");

        super.onPause();
        // Any spinner left open would otherwise outlive the visible fragment.
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {

        Log.d(TAG, "onDestroy");

        // The bridge is unregistered before the view is unbound so no accident-change callback
        // arrives for a torn-down fragment.
        dismissProgressDialogStyleSpinner();
        ((PrimeLineApplication)getContext().getApplicationContext()).removeArrangeAccidentListener(javaScriptInterface);

        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        ((PrimeLineApplication)getContext().getApplicationContext()).removeNotificationListener(this);

    }

    @Override
    public void onNotify() {
        // A notification from the application closes whatever alert this fragment is showing.
        dismissAlertDialog();
    }

    /**
     * Bridge between the page and native code; getters feed the map script, setters store the map
     * state it reports back, and it also reacts to accident-arrangement changes.
     */
    public class JavaScriptInterface implements PrimeLineApplication.ArrangeAccidentListener {

        /**
         * Fields mirror preference values; most getters read preferences rather than these fields,
         * so the fields matter mainly where getMapLat/getMapLon fall back to tabletLat/tabletLon.
         */
        String mapLat = "";
        String mapLon = "";
        String tabletLat = "";
        String tabletLon = "";
        String method = "";
        /**
         * 6 matches the default getMapZoom returns when nothing is stored.
         */
        int mapZoom = 6;
        /**
         * -1 is the "none" value used by clearMapStatus and by getSelectedMenu's default.
         */
        int selectedMenu = -1;
        String searchMemberCarResponse = "";
        Staff staff;

        /**
         * Reads the stored value, not the method field, so a value written by another process is
         * also seen.
         */
        @JavascriptInterface
        public String getMethod() {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
            return sharedPreferences.getString(ApplicationUtil.SPK_MAP_METHOD,"");

        }

        /**
         * Not annotated, so only native code can set it; the page can only read it.
         */
        public void setMethod(String method) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.method = method;

            editor.putString(ApplicationUtil.SPK_MAP_METHOD, this.method);
            editor.commit();
        }

        /**
         * Fallback order: stored map latitude if non-empty; otherwise the accident latitude when
         * the staff arrange flag is "1"; otherwise tabletLat. Example: pref "" and flag "0" gives
         * the value set by setTabletLat in onResume.
         */
        @JavascriptInterface
        public String getMapLat() {

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);

            Staff staff = getStaff();
            this.mapLat = sharedPreferences.getString(ApplicationUtil.SPK_MAP_MAP_LAT,"");

            if (this.mapLat.isEmpty()) {
                if (staff.getArrangeActiveFlg().equals("1")) {
                    return getArrange().getTroubleLocLatitude();
                } else {
                    return this.tabletLat;
                }
            }

            return this.mapLat;
        }

        @JavascriptInterface
        public void setMapLat(String lat) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.mapLat = lat;

            editor.putString(ApplicationUtil.SPK_MAP_MAP_LAT, this.mapLat);
            editor.commit();
        }

        /**
         * Same fallback chain as getMapLat, using longitude values.
         */
        @JavascriptInterface
        public String getMapLon() {

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);

            Staff staff = getStaff();
            this.mapLon = sharedPreferences.getString(ApplicationUtil.SPK_MAP_MAP_LON,"");

            if (this.mapLon.isEmpty()) {
                if (staff.getArrangeActiveFlg().equals("1")) {
                    return getArrange().getTroubleLocLongitude();
                } else {
                    return this.tabletLon;
                }
            }

            return this.mapLon;
        }

        @JavascriptInterface
        public void setMapLon(String lon) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.mapLon = lon;

            editor.putString(ApplicationUtil.SPK_MAP_MAP_LON, this.mapLon);
            editor.commit();
        }

        /**
         * Reads the live location from the host activity instead of the stored tabletLat.
         */
        @JavascriptInterface
        public String getTabletLat() {
            return mapFragmentLocationListener.getMyLat();
        }

        /**
         * Native-only setter; stores the value so getMapLat has a fallback and persists it under
         * its own key.
         */
        public void setTabletLat(String lat) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.tabletLat = lat;

            editor.putString(ApplicationUtil.SPK_MAP_TABLET_LAT, this.tabletLat);
            editor.commit();

        }

        @JavascriptInterface
        public String getTabletLon() {
            return mapFragmentLocationListener.getMyLon();
        }

        public void setTabletLon(String lon) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.tabletLon = lon;

            editor.putString(ApplicationUtil.SPK_MAP_TABLET_LON, this.tabletLon);
            editor.commit();

        }

        /**
         * Clears map centre and menu so the next getMapLat/getMapLon fall back to accident or
         * tablet position; zoom is kept.
         */
        public void clearMapStatus() {

            Log.d(TAG, "地図メニュー初期化");

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.mapLat = "";
            this.mapLon = "";
            this.selectedMenu = -1;

            editor.putString(ApplicationUtil.SPK_MAP_MAP_LAT, this.mapLat);
            editor.putString(ApplicationUtil.SPK_MAP_MAP_LON, this.mapLon);
            editor.putInt(ApplicationUtil.SPK_MAP_SELECTED_MENU, this.selectedMenu);
            editor.commit();

        }

        /**
         * Returns 6 when no zoom has ever been stored.
         */
        @JavascriptInterface
        public int getMapZoom() {

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            return sharedPreferences.getInt(ApplicationUtil.SPK_MAP_MAP_ZOOM,6);

        }

        @JavascriptInterface
        public void setMapZoom(int zoom) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.mapZoom = zoom;

            editor.putInt(ApplicationUtil.SPK_MAP_MAP_ZOOM, this.mapZoom);
            editor.commit();
        }

        /**
         * Always the arranged accident's trouble location, regardless of any stored map centre.
         */
        @JavascriptInterface
        public String getAccidentLat() {
            return getArrange().getTroubleLocLatitude();
        }

        @JavascriptInterface
        public String getAccidentLon() {
            return getArrange().getTroubleLocLongitude();
        }

        @JavascriptInterface
        public int getSelectedMenu() {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getInt(ApplicationUtil.SPK_MAP_SELECTED_MENU,-1);
        }

        @JavascriptInterface
        public void setSelectedMenu(int menu) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            this.selectedMenu = menu;

            editor.putInt(ApplicationUtil.SPK_MAP_SELECTED_MENU, this.selectedMenu);
            editor.commit();
        }

        /**
         * Caches the staff record in the field, then returns its flag; getMapLat compares this
         * same value to "1".
         */
        @JavascriptInterface
        public String getArrangeActiveFlg() {
            staff = getStaff();
            return staff.getArrangeActiveFlg();
        }

        /**
         * Endpoint comes from a string resource, so the page does not hard-code it.
         */
        @JavascriptInterface
        public String getSearchCarAPIURL() {

            return getString(R.string.url_searchmembercar_api);

        }

        /**
         * Distance is kept as a string; "15" is returned when the key is absent.
         */
        @JavascriptInterface
        public String getSearchDist(){

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getString("SPK_MAP_SEARCH_MEMBERCAR_QUERY_DISTANCE", "15");

        }

        /**
         * Count is kept as a string; "30" is returned when the key is absent.
         */
        @JavascriptInterface
        public String getSearchCount(){

            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getString("SPK_MAP_SEARCH_MEMBERCAR_QUERY_COUNT", "30");

        }

        /**
         * Gives the page the staff token so its own API calls can authenticate.
         */
        @JavascriptInterface
        public String getToken() {
            staff = getStaff();
            return staff.getToken();

        }

        @JavascriptInterface
        public String getUserId() {
            staff = getStaff();
            return staff.getUserId();
        }

        @JavascriptInterface
        public String getDeviceId() {
            staff = getStaff();
            return staff.getDeviceId();
        }

        @JavascriptInterface
        public String getPartnerCd() {
            staff = getStaff();
            return staff.getPartnerCd();
        }

        /**
         * The alert helpers let the page report search outcomes with native dialogs instead of
         * in-page messages.
         */
        @JavascriptInterface
        public void showAlertNoTarget() {
            showAlert(getContext(),"エラー", "条件に該当する車両がありません。");
        }

        @JavascriptInterface
        public void showAlertConnectionError() {
            showAlert(getContext(), "エラー", "通信に失敗しました。");
        }

        @JavascriptInterface
        public void showAlertFatalSearchRootError() {
            showAlert(getContext(), "エラー", "ルート探索に失敗しました。");
        }

        /**
         * Unlike the other alerts, an authentication failure goes through the logout path.
         */
        @JavascriptInterface
        public void showAlertAuthError() {
            showErrorMessagedoLogout("エラー", "認証に失敗しました。");
        }

        /**
         * Native-only; the page fetches the stored response through the getter below.
         */
        public void setSearchMemberCarResponse(String searchMemberCarResponse) {
            this.searchMemberCarResponse = searchMemberCarResponse;
        }

        @JavascriptInterface
        public String getSearchMemberCarResponse() { return this.searchMemberCarResponse; }

        @JavascriptInterface
        public void debug(String str) {
            Log.d(TAG, str);
        }

        /**
         * A null arrangement or a RAK target other than "1" turns the button off; only "1" turns
         * it on.
         */
        @Override
        public void onAccidentArrangeChanged(AccidentArrange accidentArrange) {
            if(accidentArrange != null && "1".equals(accidentArrange.getRakTarget())){
                useRakLocation(true);
            } else {
                useRakLocation(false);
            }
        }

        /**
         * Bridge calls arrive on a WebView background thread, so loadUrl is posted to the view's
         * thread. Example: use=true runs javascript:window.toggleRakBtn('1');
         */
        @JavascriptInterface
        public void useRakLocation(boolean use) {
            if (webView != null) {
                final String url = String.format("javascript:window.toggleRakBtn('%s');", use ? "1" : "0");
                webView.post(new Runnable() {
                    public void run() { webView.loadUrl(url); }
                });
            }
        }

        /**
         * Reads the flag onResume uses; "0" when unset.
         */
        @JavascriptInterface
        public String getUseRak() {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            return sharedPreferences.getString("SPK_MAP_RAK_USE_FLG", "0");
        }

        @JavascriptInterface
        public void setRakCoop(String rakCoop) {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RAK_COOP", rakCoop);
            editor.commit();
        }

        /**
         * Defaults to "1" when the page has never stored a value.
         */
        @JavascriptInterface
        public String getRakCoop() {
            SharedPreferences  sharedPreferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,Context.MODE_MULTI_PROCESS);
            return sharedPreferences.getString("RAK_COOP", "1");
        }

        /**
         * Passes the stored cooperation value and a fixed "1" to the page's setRakCoop; does
         * nothing before the WebView exists.
         */
        @JavascriptInterface
        public void setDispRakCoop() {
            if (webView != null) {
                final String rakCoop = javaScriptInterface.getRakCoop();
                webView.post(new Runnable() {
                    public void run() { webView.loadUrl(String.format("javascript:window.setRakCoop('%s', '%s');", rakCoop, "1")); }
                });
            }
        }
    }

    /**
     * Implemented by the host activity to supply the device position as strings.
     */
    public interface MapFragmentLocationListener {

        String getMyLat();

        String getMyLon();


    }

}
