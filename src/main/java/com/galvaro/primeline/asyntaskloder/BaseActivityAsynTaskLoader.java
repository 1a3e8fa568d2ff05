/*
 * Base for framework loaders that call the web API on the loader's background thread. The
 * constructor builds one OkHttp client with timeouts from ApplicationUtil and a User-Agent
 * interceptor. get and post turn an APIRequestModel into a request that carries its token in the
 * Authorization header, and run it synchronously on that client. loadInBackground yields null
 * here, so a subclass must override it to produce a result, and showToast lets that background
 * work reach the UI thread. The database helper and DAO fields are declared but never assigned in
 * this class.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.BreakReasonDAO;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.ContactKbnDAO;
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

public class BaseActivityAsynTaskLoader extends AsyncTaskLoader<AsynTaskLoaderResponse> {

    private static final String HTTP_HEADER_KEY_PRAM_AUTH = "Authorization";
    public OkHttpClient httpClient;
    public APIRequestModel request;
    int callType;
    String TAG = getClass().getName();

    protected Context context;
    protected Handler handler;
    TSQMobileDBOpenHelper TSQMobileDbOpenHelper;
    SQLiteDatabase sqLiteDatabase;
    AccidentDAO accidentDAO;
    LocationDAO locationDAO;
    SystemDAO systemDAO;
    StaffDAO staffDAO;
    MobileDAO mobbileDAO;
    TabletDAO tabletDAO;
    PartnerDAO partnerDAO;
    CarDAO carDAO;
    BreakReasonDAO breakReasonDAO;
    ContactKbnDAO contactKbnDAO;

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setRequest(APIRequestModel request) {
        this.request = request;
    }

    public  void addLog() {
    }

    public BaseActivityAsynTaskLoader(Context context) {
        super(context);
        this.context = context;
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(ApplicationUtil.CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setReadTimeout(ApplicationUtil.READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(ApplicationUtil.WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);
        // The User-Agent is the device model and OS release joined by a slash; for example, model
        // "X1" on release "13" gives "X1/13".
        httpClient.networkInterceptors().add(new UserAgentInterceptor(String.format("%s/%s", Build.MODEL, Build.VERSION.RELEASE)));
        // Bound to the main looper so that runnables posted from the background thread run on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * execute() blocks until the response arrives, so this must run off the main thread. The
     * caller owns the returned Response and must close its body. Timeouts and network failures
     * surface as IOException.
     */
    public <T extends APIRequestModel> Response get(@NonNull T requestModel) throws IOException {
        // GETでのリクエストURLを作成
        Request request = createGetRequestWithToken(requestModel.createRequestUrl(),requestModel.getToken());
        // API通信実行
        return httpClient.newCall(request).execute();
    }

    private Request createGetRequestWithToken(HttpUrl url,String token) {
        return new Request.Builder().addHeader(HTTP_HEADER_KEY_PRAM_AUTH, token).url(url).get().build();
    }

    public <T extends APIRequestModel> Response post(@NonNull T requestModel) throws IOException {
        // リクエストURLを作成
        Request request = createPostRequestWithToken(requestModel.createRequestUrl(),requestModel.getToken(),requestModel.createRequestBody());
        // API通信実行
        return httpClient.newCall(request).execute();
    }

    /**
     * Protected, unlike the GET builder, so a subclass can replace how POST requests are
     * authenticated.
     */
    protected Request createPostRequestWithToken(HttpUrl url, String token, RequestBody body) {
        return new Request.Builder().addHeader(HTTP_HEADER_KEY_PRAM_AUTH, token).url(url).post(body).build();
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground() {
        return null;
    }


    /**
     * Toasts must be shown on the UI thread, so the message is posted to the main-looper handler
     * and may appear after this call returns.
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
