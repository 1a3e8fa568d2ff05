/*
 * Holds the five car and contact parameters of a registration call and turns them, with the
 * inherited user and device IDs, into a form-encoded POST body. Callers create it with the method
 * type, URL and context, fill fields through the setters, then call createRequestBody, which reads
 * the fields as they stand at that moment.
 */
package com.galvaro.primeline.http.carandcontactinfomation.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 車両情報登録_連絡先情報登録リクエストモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CarAndContactInfomationRequestModel extends APIRequestModel {


    /** 自車コード */
    private static final String QUERY_PARAM_CAR_CODE = "carCd";

    /** リクエストパラメータ＞携帯TEL */
    private static final String QUERY_PARAM_MOBILE_TEL = "mobileTel";

    /** Push通知デバイスID */
    private static final String QUERY_PARAM_PUSH_DEVICE_ID = "pushDeviceId";

    /** 自車パートナーコード */
    private static final String QUERY_PARAM_CAR_PARTNER_CODE = "carPartnerCd";

    /** リクエストパラメータ＞連絡先パートナーコード */
    private static final String QUERY_PARAM_TEL_PARTNER_CODE = "telPartnerCd";


    /**
     * 自車コード
     * @param carCd リクエストパラメータ＞自車コード
     */
    public void setCarCd(String carCd) {
        // Stores the value as given with no check, replacing the empty default.
        this.carCd = carCd;
    }
    /** 自車コード */
    String carCd = "";
    public String getCarCd() {
        return carCd;
    }

    /**
     * リクエストパラメータ＞携帯TELの設定
     * @param mobileTel リクエストパラメータ＞携帯TEL
     */
    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }
    /** リクエストパラメータ＞携帯TEL */
    String mobileTel = "";
    public String getMobileTel() {
        return mobileTel;
    }

    /**
     * Push通知デバイスIDの設定
     * @param pushDeviceId パラメータ＞Push通知デバイスID
     */
    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
    /** Push通知デバイスID */
    String pushDeviceId = "";
    public String getPushDeviceId() {
        return pushDeviceId;
    }

    /**
     * 自車パートナーコードの設定
     * @param carPartnerCd パラメータ＞自車パートナーコード
     */
    public void setCarPartnerCd(String carPartnerCd) {
        this.carPartnerCd = carPartnerCd;
    }
    /** 自車パートナーコード */
    String carPartnerCd = "";
    public String getCarPartnerCd() {
        return carPartnerCd;
    }

    /**
     * リクエストパラメータ＞連絡先パートナーコードの設定
     * @param telPartnerCd リクエストパラメータ＞連絡先パートナーコード
     */
    public void setTelPartnerCd(String telPartnerCd) {
        this.telPartnerCd = telPartnerCd;
    }
    /** 連絡先パートナーコード */
    String telPartnerCd = "";
    public String getTelPartnerCd() {
        return telPartnerCd;
    }


    /**
     * コンストラクタ
     * @param methodType メソッド種別
     * @param url APIのURL
     * @param context アプリケーションのコンテキストクラス
     */
    public CarAndContactInfomationRequestModel(String methodType, String url,
                                               Context context) {
        // As this constructor is declared, @Data generates no other, so the method type, URL and
        // context must be supplied.
        super(methodType, url, context);
    }


    /**
     * HttpPOSTのリクエストBodyを生成して返却します。
     * @return HttpPOSTのリクエストBody
     */
    @Override
    public RequestBody createRequestBody() {

        // A fresh builder on each call, so two calls with no setter in between yield two bodies
        // with the same pairs.
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // The inherited user and device IDs lead, then the five fields of this class, giving seven
        // name-value pairs in this fixed order; a field never set is still sent, with an empty
        // value, for example carCd= .
        builder.add(QUERY_PARAM_USER_ID, userId);
        builder.add(QUERY_PARAM_DEVICE_ID, deviceId);
        builder.add(QUERY_PARAM_CAR_CODE, carCd);
        builder.add(QUERY_PARAM_MOBILE_TEL, mobileTel);
        builder.add(QUERY_PARAM_PUSH_DEVICE_ID, pushDeviceId);
        // The car and contact partner codes go out as separate parameters, each from its own
        // setter.
        builder.add(QUERY_PARAM_CAR_PARTNER_CODE, carPartnerCd);
        builder.add(QUERY_PARAM_TEL_PARTNER_CODE, telPartnerCd);

        // The body is returned for the caller to attach to the POST.
        return builder.build();
    }
}
