/*
 * Base for androidx loaders that call the web API, with the same OkHttp setup and token-header GET
 * and POST helpers as the activity loader. It adds a template: loadInBackground calls execute,
 * which creates a fresh response preset with RESULT "ERROR" and then runs the _execute hook. In
 * that hook a subclass sends its request and overwrites the entries. The shared
 * asynTaskLoaderResponse field is how the hook hands results back, so the hook must run only
 * through execute. The request builders are protected so a subclass can change authentication,
 * while the client stays private.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.dao.MobileDAO;
import com.galvaro.primeline.database.dao.PartnerDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.dao.TabletDAO;
import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.UserAgentInterceptor;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.NonNull;

public class BaseFragmentAsynTaskLoder extends AsyncTaskLoader<AsynTaskLoaderResponse> {

    protected static final String HTTP_HEADER_KEY_PRAM_AUTH = "Authorization";
    private OkHttpClient httpClient;
    public APIRequestModel request;
    int callType;
    protected Context context;
    protected Handler handler;
    String TAG = getClass().getName();
    /**
     * Replaced on every execute call, and _execute writes into whichever instance is current.
     * Before the first execute it is null.
     */
    AsynTaskLoaderResponse asynTaskLoaderResponse;
    SQLiteDatabase sqLiteDatabase;
    TSQMobileDBOpenHelper TSQMobileDbOpenHelper;

    AccidentDAO accidentDAO;
    LocationDAO locationDAO;
    SystemDAO systemDAO;
    StaffDAO staffDAO;
    MobileDAO mobbileDAO;
    TabletDAO tabletDAO;
    PartnerDAO partnerDAO;
    CarDAO carDAO;


    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setRequest(APIRequestModel request) {
        this.request = request;
    }



    public BaseFragmentAsynTaskLoder(Context context) {
        super(context);
        this.context = context;
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(ApplicationUtil.CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setReadTimeout(ApplicationUtil.READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(ApplicationUtil.WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.networkInterceptors().add(new UserAgentInterceptor(String.format("%s/%s", Build.MODEL, Build.VERSION.RELEASE)));
        handler = new Handler(Looper.getMainLooper());

    }

    public <T extends APIRequestModel> Response get(@NonNull T requestModel) throws IOException {
        // GETでのリクエストURLを作成
        Request request = createGetRequestWithToken(requestModel.createRequestUrl(),requestModel.getToken());
        // API通信実行
        return httpClient.newCall(request).execute();
    }

    /**
     * Overridden by FragmentRakImageAsynTaskLoder to send an API key instead of the token.
     */
    protected Request createGetRequestWithToken(HttpUrl url, String token) {
        return new Request.Builder().addHeader(HTTP_HEADER_KEY_PRAM_AUTH, token).url(url).get().build();
    }

    public <T extends APIRequestModel> Response post(@NonNull T requestModel) throws IOException {
        // リクエストURLを作成
        Request request = createPostRequestWithToken(requestModel.createRequestUrl(),requestModel.getToken(),requestModel.createRequestBody());
        // API通信実行
        return httpClient.newCall(request).execute();
    }

    protected Request createPostRequestWithToken(HttpUrl url, String token, RequestBody body) {
        return new Request.Builder().addHeader(HTTP_HEADER_KEY_PRAM_AUTH, token).url(url).post(body).build();
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground() {
        return execute();
    }


    public AsynTaskLoaderResponse execute(){
        asynTaskLoaderResponse = new AsynTaskLoaderResponse();
        // Default outcome: if _execute throws before writing RESULT, or writes nothing, callers
        // see "ERROR" with no CODE or MESSAGE entry.
        asynTaskLoaderResponse.setResultSet("RESULT", "ERROR");
        try {
            _execute();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return asynTaskLoaderResponse;
    }


    /**
     * Empty hook: a loader that does not override it returns only the preset ERROR result.
     */
    public void _execute() throws Exception{
    }




    /**
     * Posts to the main-looper handler because _execute runs on a background thread and toasts
     * need the UI thread.
     */
    protected void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
