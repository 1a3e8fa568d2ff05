/*
 * Builds the form body for the subscription request. The constructor sets the four request fields
 * to empty strings, callers fill them through the Lombok setters, and createRequestBody sends them
 * together with userId and deviceId inherited from APIRequestModel. Because of callSuper = false,
 * the generated equals and hashCode ignore the parent's fields.
 */
package com.galvaro.primeline.http.subscription.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SubscriptionRequestModel extends APIRequestModel {

    /**
     * 受付No.
     */
    private static final String QUERY_PARAM_RECEPTION_CODE = "receptionNo";

    /**
     * 手配番号
     */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    /**
     * プッシュ通知結果ID
     */
    private static final String QUERY_PARAM_PUSH_RESULT_ID = "pushResultId";

    /**
     * 画面モード
     */
    private static final String QUERY_PARAM_PUSH_MODE = "mode";


    /**
     * Each field becomes one form parameter; a field left at the constructor's empty string is
     * still sent, with an empty value.
     */
    String receptionNo;
    String arrangeNo;
    String pushResultId;
    String mode;

    /**
     * コンストラクタ
     */
    public SubscriptionRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
        this.receptionNo = "";
        this.arrangeNo = "";
        this.pushResultId = "";
        this.mode = "";
    }

    /**
     * リクエスト用フォームデータを作成
     */
    @Override public RequestBody createRequestBody() {
        // userId, deviceId and their parameter keys come from APIRequestModel; the four
        // subscription parameters follow them in this order.
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add(QUERY_PARAM_USER_ID, userId);
        formEncodingBuilder.add(QUERY_PARAM_DEVICE_ID, deviceId);
        formEncodingBuilder.add(QUERY_PARAM_RECEPTION_CODE, receptionNo);
        formEncodingBuilder.add(QUERY_PARAM_ARRANGE_NO, arrangeNo);
        formEncodingBuilder.add(QUERY_PARAM_PUSH_MODE, mode);
        formEncodingBuilder.add(QUERY_PARAM_PUSH_RESULT_ID, pushResultId);
        return formEncodingBuilder.build();
    }
}
