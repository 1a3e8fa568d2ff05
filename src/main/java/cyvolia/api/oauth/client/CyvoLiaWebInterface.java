/*
 * Bridge object exposed to page JavaScript. doSearch accepts only search URLs of the configured
 * environment, fetches their response with the same OAuth-signed request, and evaluates the
 * returned script in the WebView.
 */
package cyvolia.api.oauth.client;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebInterface
 */
class CyvoLiaWebInterface {
    
    // VMコンシューマーキー
    private final String consumerKey;
    
    // VMコンシューマーシークレット
    private final String consumerSecret;
    
    // 親アクティビティー
    private Activity mActivity;
    
    // 実行モード
    private Env env;
    
    // Webビュー
    private WebView mWebView;
    
    // コールバックファンクション
    private Callback mCallback;
    
    CyvoLiaWebInterface(Activity activity, String consumerKey, String consumerSecret, Env env, Callback callback) {
        super();
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.mActivity = activity;
        this.env = env;
        this.mCallback = callback;
    }
    
    /**
     * WebViewを設定
     * @param webViev WebView
     */
    void setWebView(WebView webViev) {
        // Must be set before page script calls doSearch, because the posted runnable dereferences
        // mWebView.
        this.mWebView = webViev;
    }
    
    /**
     * WebAppインターフェース、JSから呼ばせる
     * @param url URL
     */
    @JavascriptInterface
    public void doSearch(String url) {
        // URLs outside this environment's search directory are ignored silently, so page script
        // cannot get other URLs signed through this method.
        if (!isSearchUrl(url)) {
            return;
        }
        CyvoLiaOauthClient client = new CyvoLiaOauthClient(consumerKey, consumerSecret, env);
        try {
            // JavascriptInterface methods run on a WebView background thread, so the blocking
            // request happens off the UI thread. The loadUrl call, however, has to be posted back
            // to the UI thread.
            final String loadJs = client.getOauthResultFromUrl(url);
            if (loadJs != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UIスレッドで実行
                        mWebView.loadUrl("javascript:" + loadJs);
                    }
                });
            }
        } catch (CyvoLiaException e) {
            if (mCallback != null) {
                // Errors reach the callback on that bridge thread, not on the UI thread.
                mCallback.afterError(e);
            }
        }
    }

    /**
     * 実行モードの検索APIのURLかどうか
     * @param url URL
     * @return 検索APIのURLの場合true
     */
    private boolean isSearchUrl(String url) {
        String host = null;
        if (env == Env.TEST) {
            host = Constant.OAUTH_HOST_TEST;
        } else if (env == Env.PRODUCTION) {
            host = Constant.OAUTH_HOST_PRODUCTION;
        }
        // For TEST, the url must begin with the test host constant followed by jsapi/. A null url
        // or an unknown env returns false.
        return url != null && host != null && url.startsWith(host + Constant.SEARCH_URL);
    }
}
