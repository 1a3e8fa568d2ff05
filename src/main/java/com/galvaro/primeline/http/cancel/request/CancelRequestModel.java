package com.galvaro.primeline.http.cancel.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * キャンセル依頼リクエストモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CancelRequestModel extends APIRequestModel {

    /** 受付No */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";

    /** 入庫No */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    /** キャンセルフラグ */
    private static final String QUERY_PARAM_CANCEL_FLG = "cancelFlg";


    /**
     * リクエストパラメータ＞受付Noを設定します。
     * @param receptionNo リクエストパラメータ＞受付No
     */
    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }
    /** 受付No */
    String receptionNo = "";
    public String getReceptionNo() {
        return receptionNo;
    }

    /**
     * リクエストパラメータ＞入庫Noを設定します。
     * @param arrangeNo リクエストパラメータ＞入庫No
     */
    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }
    /** 入庫No */
    String arrangeNo = "";
    public String getArrangeNo() {
        return arrangeNo;
    }

    /**
     * キャンセルフラグの設定
     * @param cancelFlg リクエストパラメータ＞キャンセルフラグ
     */
    public void setCancelFlg(String cancelFlg) {
        // No check is made on the flag; the stored text is posted unchanged under cancelFlg.
        this.cancelFlg = cancelFlg;
    }
    /** キャンセルフラグ */
    String cancelFlg = "";
    public String getCancelFlg() {
        return cancelFlg;
    }


    /**
     * コンストラクタ
     * @param methodType メソッド種別
     * @param url APIのURL
     * @param context アプリケーションのコンテキストクラス
     */
    public CancelRequestModel(String methodType, String url, Context context) {
        // With this constructor declared, @Data adds no other, so the method type, URL and
        // context are always required.
        super(methodType, url, context);
    }


    /**
     * HttpPOSTのリクエストBodyを生成して返却します。
     * @return HttpPOSTのリクエストBody
     */
    @Override
    public RequestBody createRequestBody() {

        // All five keys are always written, in this order; an unset field defaults to "" and is
        // sent as an empty value.
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // The ID keys are inherited from APIRequestModel and come before the cancel-specific
        // parameters.
        builder.add(QUERY_PARAM_USER_ID, userId);
        builder.add(QUERY_PARAM_DEVICE_ID, deviceId);
        builder.add(QUERY_PARAM_RECEPTION_NO, receptionNo);
        builder.add(QUERY_PARAM_ARRANGE_NO, arrangeNo);
        builder.add(QUERY_PARAM_CANCEL_FLG, cancelFlg);

        return builder.build();
    }
}
