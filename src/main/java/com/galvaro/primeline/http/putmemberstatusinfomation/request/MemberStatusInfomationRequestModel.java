/*
 * Builds a form-encoded OkHttp body from the user and device IDs held by APIRequestModel plus a
 * device status code, end flag, reception number, arrange number and break reason code. Lombok
 * supplies the accessors and an equals/hashCode that ignores the inherited fields. Callers set
 * only the fields they need and then call createRequestBody, which reads every field at that
 * moment.
 */
package com.galvaro.primeline.http.putmemberstatusinfomation.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * リクエストに利用するフィールドの集合<br>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemberStatusInfomationRequestModel extends APIRequestModel {

    // ========= フィールド ==============================
    private static final String QUERY_PARAM_DEVICE_STATUS_CODE = "deviceStatusCd";
    /**
     * endFlg and the keys below are private, unlike the public key constants of the contact
     * request.
     */
    private static final String QUERY_PARAM_END_FLG = "endFlg";
    /**
     * Despite the constant's name, the key sent is receptionNo, the same key the contact and
     * push-result requests use.
     */
    private static final String QUERY_PARAM_RECEPTION_CODE = "receptionNo";
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";
    private static final String QUERY_PARAM_BREAK_REASON_CODE = "breakReasonCd";


    // ========= パラメータ ==================================//

    /**
     * 端末状態コード
     */
    String deviceStatusCd = "";

    /**
     * 終了フラグ
     */
    String endFlg = "";

    /**
     * 受付番号
     */
    String receptionNo = "";

    /**
     * 手配先番号
     */
    String arrangeNo = "";

    /**
     * 中断理由コード
     */
    String breakReasonCd = "";


    // ========= コンストラクタ ===============================
    public MemberStatusInfomationRequestModel(String methodType, String url, Context context) {
        // The URL is kept by the superclass only; it is not part of this form body.
        super(methodType, url, context);

    }

    // ========= API I/F メソッド ===============================
    @Override
    public RequestBody createRequestBody() {

        // User ID precedes device ID here, the reverse of the contact request; since every own
        // field starts as an empty string, any field left unset is sent as an empty value rather
        // than null.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_DEVICE_STATUS_CODE, deviceStatusCd)
                .add(QUERY_PARAM_END_FLG, endFlg)
                .add(QUERY_PARAM_RECEPTION_CODE, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, arrangeNo)
                .add(QUERY_PARAM_BREAK_REASON_CODE, breakReasonCd)
                .build();

    }
}
