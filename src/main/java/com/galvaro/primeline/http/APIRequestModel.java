/*
 * Base for outgoing API requests. The constructor stores an HTTP method label, reads a version
 * string and splits the given URL into scheme, host, port and path segments. createRequestUrl puts
 * those parts back together and then calls the addQueryParam hook, so subclasses only override
 * that hook and createRequestBody to add their own parameters. Lombok @Data generates accessors,
 * including the getToken that the HTTP layer reads for the Authorization header.
 */
package com.galvaro.primeline.http;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galvaro.primeline.R;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import lombok.Data;

@Data
public abstract class APIRequestModel {

    protected static String QUERY_PARAM_VERSION_NAME = "versionName";
    protected static String QUERY_PARAM_USER_ID = "userId";
    protected static String QUERY_PARAM_DEVICE_ID = "deviceId";

    private static int DEFAULT_ACCESS_HTTPS_PORT = 443;
    private static int DEFAULT_ACCESS_HTTP_PORT = 80;

    protected String methodType = "";
    protected String apiVersionName = "";

    protected String schema = "";
    protected String host = "";
    /**
     * Holds 80 only until setUrl runs, and the public constructor always calls setUrl.
     */
    protected int port = DEFAULT_ACCESS_HTTP_PORT;
    protected List<String> path;

    protected String userId = "";
    protected String deviceId = "";
    protected String token = "";
    protected String rakApiKey = "";

    private APIRequestModel() {

    }

    protected APIRequestModel(String methodType, String url, Context context) {
        this.methodType = methodType;
        this.apiVersionName = getVersionName(context);
        setUrl(url);
    }

    public void setUrl(String url) {
        schema = HttpUrl.parse(url).scheme();
        host = HttpUrl.parse(url).host();
        port = HttpUrl.parse(url).port();
        path = HttpUrl.parse(url).pathSegments();
    }

    /**
     * The path must already be set by setUrl. addQueryParam runs after the path segments so that
     * query parameters are added to the complete URL.
     */
    public HttpUrl createRequestUrl() {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(schema);
        builder.host(host);
        builder.port(port);
        for (String pathSegment : path) {
            builder.addPathSegment(pathSegment);
        }
        addQueryParam(builder);

        return builder.build();
    }

    public void addQueryParam(HttpUrl.Builder builder) {}

    public RequestBody createRequestBody() {
        return new FormEncodingBuilder().build();
    }

    // Returns the app_version resource text, or an empty string if the package lookup fails.
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        String version = "";
        try {
            // The returned info is discarded; the lookup only matters because a
            // NameNotFoundException skips the resource read below.
            packageManager.getPackageInfo(context.getPackageName(), 0);
            version = context.getText(R.string.app_version).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
