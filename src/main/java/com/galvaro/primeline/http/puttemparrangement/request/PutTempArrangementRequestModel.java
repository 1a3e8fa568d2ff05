package com.galvaro.primeline.http.puttemparrangement.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * put-temp-arrangement API request object
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PutTempArrangementRequestModel extends APIRequestModel {
    /** 予約番号 */
    private static final String QUERY_PARAM_RECEPTION_CODE = "receptionNo";
    /** 配車番号 */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    /** 予約番号 */
    String receptionNo = "";
    /** 配車番号 */
    String arrangeNo = "";

    /**
     * @param methodType メソッド種別
     * @param url APIのURL
     * @param context Context
     */
    public PutTempArrangementRequestModel(String methodType, String url, Context context) {
        // The URL argument goes only to the superclass; userId and deviceId are then sent as
        // the first two form fields.
        super(methodType, url, context);
    }

    /**
     * @see APIRequestModel#createRequestBody()
     */
    @Override
    public RequestBody createRequestBody(){
        // receptionNo and arrangeNo start as empty strings, so an unset field is sent with an
        // empty value rather than left out.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_RECEPTION_CODE, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, arrangeNo)
                .build();
    }
}
