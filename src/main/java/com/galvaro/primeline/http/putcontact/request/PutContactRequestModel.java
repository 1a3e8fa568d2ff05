/*
 * Carries one contact entry (reception number, arrange number, contact category code, content and
 * date) and encodes it with the inherited device and user IDs as an OkHttp form body. Callers fill
 * the fields through the Lombok setters and then call createRequestBody, which reads them at that
 * moment, so later changes only reach later bodies.
 */
package com.galvaro.primeline.http.putcontact.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode compare only the five fields below, so instances
 * that differ only in inherited IDs count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PutContactRequestModel extends APIRequestModel {
    /**
     * These strings are the form keys the server receives; renaming one changes the request on the
     * wire.
     */
    public static String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    public static String QUERY_PARAM_ARRANGE_NO = "arrangeNo";
    public static String QUERY_PARAM_CONTACT_KBN_CODE = "contactKbnCd";
    public static String QUERY_PARAM_CONTACTO_CONTANT = "contactContent";
    public static String QUERY_PARAM_CONTA_DATE = "contactDate";


    // ========= パラメータ ==================================//

    /**
     * 受付番号
     */
    String receptionNo;

    /**
     * 手配先番号
     */
    String arrangeNo;

    /**
     * 連絡区分コード
     */
    String contactKbnCd;

    /**
     * 連絡内容
     */
    String contactContent;

    /**
     * 連絡日
     */
    String contactDate;



    // ========= コンストラクタ ====================================
    public PutContactRequestModel(String methodType, String url, Context context) {
        // The URL goes only to the superclass; createRequestBody does not send it.
        super(methodType, url, context);
    }

    // ========= API I/F メソッド ====================================
    @Override
    public RequestBody createRequestBody() {

        // Pairs are encoded in add order, device ID first here; the five fields have no
        // initializer, so each stays null until it is set.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_RECEPTION_NO, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, arrangeNo)
                .add(QUERY_PARAM_CONTACT_KBN_CODE, contactKbnCd)
                .add(QUERY_PARAM_CONTACTO_CONTANT, contactContent)
                .add(QUERY_PARAM_CONTA_DATE, contactDate)
                .build();
    }
}
