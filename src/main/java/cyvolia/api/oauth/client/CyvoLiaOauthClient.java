/*
 * Fetches a JavaScript loader through an OAuth-signed GET, rewrites parts of it, and injects it
 * ahead of an asset HTML page in a WebView. Callers construct a client, call initSettings, then
 * call loadJs. loadJs checks connectivity, then either starts ZdcAsyncInitLoadJs to download the
 * loader or, when the static loadedJs already holds one, goes straight to loadAPI. loadAPI
 * registers a CyvoLiaWebInterface as the script object Android, loads the combined page and
 * reports through the Callback.
 */
package cyvolia.api.oauth.client;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthException;
import net.oauth.OAuthMessage;
import net.oauth.ParameterStyle;
import net.oauth.client.OAuthClient;
import net.oauth.client.httpclient4.HttpClient4;

/**
 * OAuthクライアント本体
 */
public class CyvoLiaOauthClient {

    /**
     * Set by loadJs and used by loadAPI as the Context for reading assets and as the activity the
     * bridge posts UI work to.
     */
    private Activity mActivity;

    // ウェブビュー
    private WebView webView;

    // コールバックファンクション
    private Callback mCallback;

    // VMコンシューマーキー
    private final String consumerKey;

    // VMコンシューマーシークレット
    private final String consumerSecret;

    // APIキー
    private final String apiKey;

    // 実行モード
    private Env env;

    // ローダーURL
    private String loaderUrl;

    // パラメータ
    private String parameter;

    // HTMLファイルパス
    private String htmlFilepath;

    // 読み込み済みJS
    private static String loadedJs;

    /**
     * コンストラクタ
     *
     * @param consumerKey    VMコンシューマーキー
     * @param consumerSecret VMコンシューマーシークレット
     * @param env            実行モード
     */
    public CyvoLiaOauthClient(String consumerKey, String consumerSecret, Env env) {
        super();
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        // The API key is the first 15 characters of the consumer key, so a 20-character key yields
        // its first 15. A null or shorter key yields an empty string.
        this.apiKey = (consumerKey != null && consumerKey.length() >= 15) ? this.consumerKey.substring(0, 15) : "";
        this.env = env;
        // An env that is neither TEST nor PRODUCTION, such as null, leaves loaderUrl null.
        if (env == Env.TEST) {
            loaderUrl = Constant.OAUTH_HOST_TEST;
        } else if (env == Env.PRODUCTION) {
            loaderUrl = Constant.OAUTH_HOST_PRODUCTION;
        }
    }

    /**
     * 設定を初期化
     *
     * @param webView  webView
     * @param htmlPath htmlパス
     * @param param    パラメータ
     */
    public void initSettings(WebView webView, String htmlPath, String param) {
        // Must run before loadJs, because loadAPI dereferences webView and reads htmlFilepath, and
        // the background task concatenates parameter into the loader URL.
        this.webView = webView;
        this.htmlFilepath = htmlPath;
        this.parameter = param;
    }

    /**
     * oauth認証を経由してJSコードを取得
     *
     * @param url URL
     * @return JSコード
     * @throws CyvoLiaException
     */
    String getOauthResultFromUrl(String url) throws CyvoLiaException {
        // The consumer has no callback URL or service provider and signs with HMAC-SHA1, so only
        // the key and secret feed the signature.
        OAuthConsumer consumer = new OAuthConsumer(null, consumerKey, consumerSecret, null);
        OAuthAccessor accessor = new OAuthAccessor(consumer);

        accessor.consumer.setProperty(OAuth.OAUTH_SIGNATURE_METHOD, "HMAC-SHA1");
        try {
            String agent = String.format("Linux; U; Android %s; Mobile Safari", Build.VERSION.RELEASE);
            // auth_type=oauth is appended with an ampersand, so the given url must already carry a
            // query string.
            OAuthMessage message = accessor.newRequestMessage("GET", url + "&auth_type=oauth", null);
            message.getHeaders().add(new OAuth.Parameter("User-Agent", agent));
            // Sends the OAuth parameters in the Authorization header and blocks until the body is
            // read, so callers must be off the UI thread.
            OAuthMessage res = new OAuthClient(new HttpClient4()).invoke(message, ParameterStyle.AUTHORIZATION_HEADER);
            return res.readBodyAsString();

        } catch (OAuthException e) {
            // Signing and protocol failures map to NOT_AUTHORIZED, while malformed URLs and I/O
            // errors map to CONNECTION_FAILED.
            throw new CyvoLiaException(e.getMessage(), e, ErrorCode.NOT_AUTHORIZED);
        } catch (URISyntaxException e) {
            throw new CyvoLiaException(e.getMessage(), e, ErrorCode.CONNECTION_FAILED);
        } catch (IOException e) {
            throw new CyvoLiaException(e.getMessage(), e, ErrorCode.CONNECTION_FAILED);
        }
    }

    /**
     * JS読み込み処理開始
     *
     * @param activity activity
     * @param callback コールバック
     */
    public void loadJs(Activity activity, Callback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
        ConnectivityManager cManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // With no connected network, the load stops here and the callback, if set, gets a
        // CONNECTION_FAILED exception with no message or cause.
        if (info == null || !info.isConnected()) {
            if (this.mCallback != null) {
                this.mCallback.afterError(new CyvoLiaException(null, null, ErrorCode.CONNECTION_FAILED));
            }
            return;
        }
        // loadedJs is static, so once any instance has downloaded the loader, later calls on any
        // instance skip the fetch and reuse it.
        if (loadedJs == null || loadedJs.length() == 0) {
            new ZdcAsyncInitLoadJs().execute();
        } else {
            loadAPI(true, null);
        }
    }

    /**
     * JS読み込み処理開始
     *
     * @param activity activity
     */
    public void loadJs(Activity activity) {
        loadJs(activity, null);
    }

    /**
     * APIコードを読み込む
     *
     * @param result 結果
     * @param e      例外
     */
    private void loadAPI(boolean result, CyvoLiaException e) {
        if (!result) {
            if (this.mCallback != null) {
                this.mCallback.afterError(e);
            }
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        CyvoLiaWebInterface webInterface = new CyvoLiaWebInterface(mActivity, consumerKey, consumerSecret, env, mCallback);
        webInterface.setWebView(webView);
        // The name Android matches the Android.doSearch calls that formatJsSearchPart splices into
        // the loader.
        webView.addJavascriptInterface(webInterface, "Android");
        CyvoLiaFileManager fManager = new CyvoLiaFileManager(mActivity);
        String html = "";
        try {
            html = fManager.readAssetsFileContents(htmlFilepath);
        } catch (CyvoLiaException e1) {
            if (this.mCallback != null) {
                this.mCallback.afterError(e1);
            }
            return;
        }
        // The loader goes in a script element placed before the asset HTML, so it is parsed first.
        html = String.format("<script type=\"text/javascript\">%s</script>%s", loadedJs, html);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", "utf-8");
        if (mCallback != null) {
            // postExecute fires once the page is handed to the WebView, not after the WebView has
            // finished loading it.
            mCallback.postExecute();
        }
    }

    /**
     * JS読み込みの非同期処理
     *
     */
    private class ZdcAsyncInitLoadJs extends AsyncTask<String, Void, Boolean> {

        /**
         * Written by doInBackground on the worker thread and read by onPostExecute on the UI
         * thread; it stays null when the fetch succeeds.
         */
        CyvoLiaException mException;

        /**
         * Background
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // A fresh client with the same credentials makes the signed request;
            // getOauthResultFromUrl reads only the key and secret.
            CyvoLiaOauthClient client = new CyvoLiaOauthClient(consumerKey, consumerSecret, env);
            try {
                // With parameter "?a=b" the request targets loaderUrl + "loader.cgi?a=b&key=" +
                // apiKey, and getOauthResultFromUrl then adds auth_type. The shared static cache
                // is written here on the worker thread.
                loadedJs = client.getOauthResultFromUrl(loaderUrl + Constant.LOADER_URL + parameter + "&key=" + apiKey);
                loadedJs = formatJsSearchPart(loadedJs);
            } catch (CyvoLiaException e) {
                mException = e;
                return false;
            }
            return true;
        }

        /**
         * Post Thread
         */
        @Override
        protected void onPostExecute(Boolean result) {
            loadAPI(result, mException);
        }

        private String formatJsSearchPart(String js) {
            // Points the _SEARCHCGI_DIR assignment at loaderUrl plus jsapi/. The greedy .*
            // consumes up to the last jsapi/ on that line.
            js = js.replaceAll("_SEARCHCGI_DIR.*jsapi/", "_SEARCHCGI_DIR=" + "\"" + loaderUrl + Constant.SEARCH_URL);
            String searchMatch = getExtractedStringByRegex(js, ";this.*?callback._\".*?;");
            // Every match is replaced by the first match plus a bridge call on its assignment
            // target. A match ";this.u=...;" gets "Android.doSearch(this.u);" appended. With no
            // match, the text is unchanged.
            js = js.replaceAll(";this.*?callback._\".*?;", Matcher.quoteReplacement(searchMatch + "Android.doSearch(" + searchMatch.replaceAll("=.*", "").replaceAll(";", "") + ");"));
            String returnMatch = getExtractedStringByRegex(js, "text/javascript.*?callback.*?;");
            // In the same way, every match of the script-type pattern becomes the first match
            // followed by a return statement.
            js = js.replaceAll("text/javascript.*?callback.*?;", Matcher.quoteReplacement(returnMatch + "return;"));
            return js;
        }

        /**
         * Returns the whole first match, or an empty string when there is none.
         */
        private String getExtractedStringByRegex(String src, String regex) {
            Matcher m = Pattern.compile(regex).matcher(src);
            String result = "";
            if (m.find()) {
                result = m.group(0);
            }
            return result;
        }
    }
}
