package com.galvaro.primeline.http.callresult.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 架電結果追加リクエストモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CallResultRequestModel extends APIRequestModel {

    /** 受付No. */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";

    /** 入庫No. */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    /** 架電結果 */
    private static final String QUERY_PARAM_TELEPHONE_CALL = "telephoneCall";


    /**
     * 受付Noの設定
     * @param receptionNo リクエストパラメータ＞受付No
     */
    public void setReceptionNo(String receptionNo) {
        // The value is stored unchecked and createRequestBody sends it exactly as given.
        this.receptionNo = receptionNo;
    }
    /** 受付No. */
    String receptionNo = "";
    public String getReceptionNo() {
        return receptionNo;
    }

    /**
     * リクエストパラメータ＞入庫Noの設定
     * @param arrangeNo 入庫No.
     */
    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }
    /** 入庫No. */
    String arrangeNo = "";
    public String getArrangeNo() {
        return arrangeNo;
    }

    /**
     * 架電結果の設定
     * @param telephoneCall リクエストパラメータ＞架電結果
     */
    public void setTelephoneCall(String telephoneCall) {
        this.telephoneCall = telephoneCall;
    }
    /** 架電結果 */
    String telephoneCall = "";
    public String getTelephoneCall() {
        return telephoneCall;
    }

    /**
     * コンストラクタ
     * @param methodType メソッド種別
     * @param url APIのURL
     * @param context アプリケーションのコンテキストクラス
     */
    public CallResultRequestModel(String methodType,
                                  String url,
                                  Context context) {
        // Because this constructor is declared, Lombok's @Data generates no other, so every
        // instance needs the method type, URL and a context.
        super(methodType, url, context);
    }


    /**
     * HttpPOSTのリクエストBodyを生成して返却します。
     * @return HttpPOSTのリクエストBody
     */
    @Override
    public RequestBody createRequestBody() {

        // Every key is added on each call, so a value never set goes out as an empty string
        // instead of being left out.
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // The user and device ID keys come from APIRequestModel and lead every request body, ahead
        // of the call-result fields.
        builder.add(QUERY_PARAM_USER_ID, userId);
        builder.add(QUERY_PARAM_DEVICE_ID, deviceId);
        builder.add(QUERY_PARAM_RECEPTION_NO, receptionNo);
        builder.add(QUERY_PARAM_ARRANGE_NO, arrangeNo);
        builder.add(QUERY_PARAM_TELEPHONE_CALL, telephoneCall);

        return builder.build();
    }
}
