package com.galvaro.primeline.http.startupMessage.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request for the startup message. Only osType goes into the form body; the method type, URL
 * and context are passed to the parent constructor.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StartupMessageRequestModel extends APIRequestModel {

    /**
     * OS区分
     */
    private static final String QUERY_PARAM_OS_TYPE = "osType";
    String osType;

    /**
     * コンストラクタ
     */
    public StartupMessageRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
        // osType is always "1" after construction; the setter from @Data can change it.
        this.osType = ApplicationUtil.OS_TYPE_ANDROID;
    }

    /**
     * リクエスト用フォームデータを作成
     */
    @Override public RequestBody createRequestBody() {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add(QUERY_PARAM_OS_TYPE, osType);
        return formEncodingBuilder.build();
    }
}
