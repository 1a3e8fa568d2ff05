package com.galvaro.primeline.services.RegularNotification;

import android.os.Build;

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

/**
 * 定期送信用のHTTP通信(タイマースレッドから同期で呼び出す)
 */
public class HttpRequest {

    private static final String HTTP_HEADER_KEY_PRAM_AUTH = "Authorization";
    protected OkHttpClient httpClient = new OkHttpClient();

    public HttpRequest() {
        this(-1);
    }

    /**
     * @param timeout 秒。0以下は既定のタイムアウト
     */
    public HttpRequest(int timeout) {
        long connect = timeout > 0 ? timeout : ApplicationUtil.CONNECTION_TIMEOUT_SECOND;
        long read = timeout > 0 ? timeout : ApplicationUtil.READ_TIMEOUT_SECOND;
        long write = timeout > 0 ? timeout : ApplicationUtil.WRITE_TIMEOUT_SECOND;
        httpClient.setConnectTimeout(connect, TimeUnit.SECONDS);
        httpClient.setReadTimeout(read, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(write, TimeUnit.SECONDS);
        httpClient.networkInterceptors().add(new UserAgentInterceptor(String.format("%s/%s", Build.MODEL, Build.VERSION.RELEASE)));
    }

    public <T extends APIRequestModel> Response post(T requestModel) throws IOException {
        Request request = createPostRequestWithToken(requestModel.createRequestUrl(), requestModel.getToken(), requestModel.createRequestBody());
        return httpClient.newCall(request).execute();
    }

    protected Request createPostRequestWithToken(HttpUrl url, String token, RequestBody body) {
        return new Request.Builder().addHeader(HTTP_HEADER_KEY_PRAM_AUTH, token).url(url).post(body).build();
    }
}
