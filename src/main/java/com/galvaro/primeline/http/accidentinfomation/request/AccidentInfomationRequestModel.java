package com.galvaro.primeline.http.accidentinfomation.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <h4>事故情報取得APIのリクエストパラメータモデル</h4>
 * バインドされたクエリパラメータを保持します。
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class AccidentInfomationRequestModel extends APIRequestModel {

    /** 受付No */
    String receptionNo = "";

    /** 手配No */
    String arrangeNo = "";

    /** 「受付No」のクエリパラメータキー */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";

    /** 「手配No」のクエリパラメータキー */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    /**
     * @param methodType メソッド種別
     * @param url APIのURL
     * @param context コンテキスト
     */
    public AccidentInfomationRequestModel(String methodType, String url, Context context) {
        // userId and deviceId are set afterwards through their setters; createRequestBody sends
        // them with the accident keys.
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody() {
        // Pairs are encoded in the order added: user ID, device ID, reception No, arrange No. Both
        // numbers start as empty strings, so an unset one is still sent as its key with an empty
        // value.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_RECEPTION_NO, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, arrangeNo)
                .build();
    }
}
