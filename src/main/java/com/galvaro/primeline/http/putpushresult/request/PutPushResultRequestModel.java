/*
 * Collects the values of one push result (reception number, arrange number, mode, partner flag,
 * kbn, note and send date) and, with the inherited user and device IDs, encodes them as an OkHttp
 * form body. The fields are filled through Lombok setters before createRequestBody reads them.
 */
package com.galvaro.primeline.http.putpushresult.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * As in the other request models, equality ignores the inherited fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PutPushResultRequestModel extends APIRequestModel {

    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";

    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";

    private static final String QUERY_PARAM_MODE = "mode";

    private static final String QUERY_PARAM_PARTNER_FLG = "partnerFlg";

    private static final String QUERY_PARAM_KBN = "kbn";

    private static final String QUERY_PARAM_SEND_DATE = "sendDate";

    private static final String QUERY_PARAM_NOTE = "note";



    /**
     * None of these fields has an initializer, so each is null until its setter runs.
     */
    private String receptionNo;

    private String arrangeNo;

    private String mode;

    private String partnerFlg;

    private String kbn;

    private String note;

    private String sendDate;



    public PutPushResultRequestModel(String methodType, String url, Context context) {
        // The method type and URL are held by the superclass; neither reaches the body.
        super(methodType, url, context);

    }

    // ========= API I/F メソッド ===============================
    @Override
    public RequestBody createRequestBody() {

        // note is added before sendDate, so the form order follows these calls rather than the
        // field declarations.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_RECEPTION_NO, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, arrangeNo)
                .add(QUERY_PARAM_MODE, mode)
                .add(QUERY_PARAM_PARTNER_FLG, partnerFlg)
                .add(QUERY_PARAM_KBN, kbn)
                .add(QUERY_PARAM_NOTE, note)
                .add(QUERY_PARAM_SEND_DATE, sendDate)
                .build();

    }
}
