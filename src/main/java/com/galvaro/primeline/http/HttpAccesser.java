/*
 * Loader that sends blocking OkHttp calls built from APIRequestModel subclasses. The constructor
 * sets connect, read and write timeouts from ApplicationUtil and adds a network interceptor
 * carrying a "model/release" string. For both GET and POST, the URL comes from createRequestUrl
 * and the Authorization header comes from getToken. POST also takes its body from
 * createRequestBody. Responses are returned unread.
 */
package com.galvaro.primeline.http;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Build;

import com.galvaro.primeline.utils.ApplicationUtil;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.NonNull;

@Data
public class HttpAccesser extends AsyncTaskLoader<AsyncTaskLoaderResponse> {

    private final static String HTTP_HEADER_KEY_PRAM_AUTH = "Authorization" ;

    private OkHttpClient httpClient = new OkHttpClient();

    private APIRequestModel request;

    String TAG = this.getClass().getName();

    public HttpAccesser(Context context) {
        super(context);
        httpClient.setConnectTimeout(ApplicationUtil.CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setReadTimeout(ApplicationUtil.READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(ApplicationUtil.WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);

        // Device model X on release 9 gives "X/9".
        UserAgentInterceptor interceptor = new UserAgentInterceptor(String.format("%s/%s", Build.MODEL, Build.VERSION.RELEASE));
        httpClient.networkInterceptors().add(interceptor);
    }

    public <T extends APIRequestModel> HttpAccesser(Context context, T request) {
        this(context);
        this.request = request;
    }

    public <T extends APIRequestModel> Response get(@NonNull T requestModel) throws IOException {

            Request request = createGetRequestWithToken(requestModel.createRequestUrl(), requestModel.getToken());
            return httpClient.newCall(request).execute();
    }

    private Request createGetRequestWithToken(HttpUrl url, String authToken) {
        // The token is sent exactly as stored, with no scheme prefix added.
        return new Request.Builder()
                .addHeader(HTTP_HEADER_KEY_PRAM_AUTH, authToken)
                .url(url)
                .get()
                .build();
    }

    public <T extends APIRequestModel> Response post(@NonNull T requestModel) throws IOException {

        Request request = createPostRequestWithToken(requestModel.createRequestUrl(), requestModel.getToken(), requestModel.createRequestBody());
        return httpClient.newCall(request).execute();
    }

    private Request createPostRequestWithToken(HttpUrl url, String authToken, RequestBody requestBody) {
        return new Request.Builder()
                .addHeader(HTTP_HEADER_KEY_PRAM_AUTH, authToken)
                .url(url)
                .post(requestBody)
                .build();
    }

    @Override
    public AsyncTaskLoaderResponse loadInBackground() {
        // Always null, so anything observing this loader receives no AsyncTaskLoaderResponse.
        return null;
    }
}
