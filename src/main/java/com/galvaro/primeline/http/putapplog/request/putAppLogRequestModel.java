/*
 * Collects app-log event values as string fields and turns them into a form-encoded OkHttp request
 * body. Callers build it with a method type, URL and Context that go to APIRequestModel. They then
 * fill the fields through the setters and call createRequestBody, which reads every field at that
 * moment and writes one key/value pair per field. Every field starts as an empty string, so unset
 * values are still sent as empty parameters rather than dropped. Lombok @Data supplies the
 * getters, toString and equality, and the explicit setters stop it from generating its own.
 */
package com.galvaro.primeline.http.putapplog.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode compare only the 22 fields declared here and ignore
 * any state held by APIRequestModel, so two requests with the same log values but different
 * superclass state compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class putAppLogRequestModel extends APIRequestModel {

    /**
     * イベント日時
     */
    String eventDate = "";

    /**
     * イベントID
     */
    String eventId = "";

    /**
     * デバイスID
     */
    String deviceId = "";

    /**
     * ネットワーク種別
     */
    String networkType = "";

    /**
     * キャリア
     */
    String carrier = "";

    /**
     * モバイル種別
     */
    String mobileType = "";

    /**
     * ユーザID
     */
    String userId = "";

    /**
     * 協会パートナーコード
     */
    String partnerCd = "";

    /**
     * 加盟パートナーコード
     */
    String collectingPartnerCd = "";

    /**
     * 状態コード
     */
    String deviceStatusCd = "";

    /**
     * 作業中個別手配フラグ
     */
    String arrangeActiveFlg = "";

    /**
     * 受付番号
     */
    String receptionNo = "";

    /**
     * 修理手配No
     */
    String arrangeNo = "";

    /**
     * 修理引きとりPT
     */
    String carPartnerCd = "";

    /**
     * 修理引きとり部隊
     */
    String carCd = "";

    /**
     * 電話入電PT
     */
    String telPartnerCd = "";

    /**
     * 電話番号
     */
    String mobileTel = "";

    /**
     * 端末ID
     */
    String notificationDeviceId = "";

    /**
     * 結果・報告コード
     */
    String actionResult = "";

    /**
     * 備考
     */
    String note = "";

    /**
     * 送信日時
     */
    String sendDate = "";

    /**
     * OS種別
     */
    String osType = "";

    public void setActionResult(String actionResult) {
        this.actionResult = actionResult;
    }

    public void setArrangeActiveFlg(String arrangeActiveFlg) {
        this.arrangeActiveFlg = arrangeActiveFlg;
    }

    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }

    public void setCarCd(String carCd) {
        this.carCd = carCd;
    }

    public void setCarPartnerCd(String carPartnerCd) {
        this.carPartnerCd = carPartnerCd;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCollectingPartnerCd(String collectingPartnerCd) {
        this.collectingPartnerCd = collectingPartnerCd;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatusCd(String deviceStatusCd) {
        this.deviceStatusCd = deviceStatusCd;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotificationDeviceId(String notificationDeviceId) {
        this.notificationDeviceId = notificationDeviceId;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPartnerCd(String partnerCd) {
        this.partnerCd = partnerCd;
    }

    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setTelPartnerCd(String telPartnerCd) {
        this.telPartnerCd = telPartnerCd;
    }

    /**
     * Like setDeviceId, this overrides a base-class method, so a userId set through an
     * APIRequestModel reference becomes the value sent as the userId form parameter.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Form keys for the request body. Each string equals the name of its matching field, so
     * renaming a field leaves the sent key unchanged unless its constant is edited as well.
     */
    private static final String QUERY_PARAM_EVENT_DATE = "eventDate";
    private static final String QUERY_PARAM_EVENT_ID = "eventId";
    private static final String QUERY_PARAM_DEVICE_ID = "deviceId";
    private static final String QUERY_PARAM_NETWORKTYPE = "networkType";
    private static final String QUERY_PARAM_CARRIER = "carrier";
    private static final String QUERY_PARAM_MOBILE_TYPE = "mobileType";
    private static final String QUERY_PARAM_USER_ID = "userId";
    private static final String QUERY_PARAM_PARTNERCODE = "partnerCd";
    private static final String QUERY_PARAM_COLLECTING_PARTNER_CODE = "collectingPartnerCd";
    private static final String QUERY_PARAM_DEVICE_STATUS_CODE = "deviceStatusCd";
    private static final String QUERY_PARAM_ARRANG_EACTIVE_FLG = "arrangeActiveFlg";
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";
    private static final String QUERY_PARAM_CAR_PARTNER_CODE = "carPartnerCd";
    private static final String QUERY_PARAM_CAR_CODE = "carCd";
    private static final String QUERY_PARAM_TEL_PARTNER_CODE = "telPartnerCd";
    private static final String QUERY_PARAM_MOBILE_TEL = "mobileTel";
    private static final String QUERY_PARAM_NOTIFICATION_DEVICE_ID = "notificationDeviceId";
    private static final String QUERY_PARAM_ACTION_RESULT = "actionResult";
    private static final String QUERY_PARAM_NOTE = "note";
    private static final String QUERY_PARAM_SEND_DATE = "sendDate";
    private static final String QUERY_PARAM_OS_TYPE = "osType";

    /**
     * Only forwards its arguments to APIRequestModel, and every log field keeps its empty-string
     * default until a setter is called.
     */
    public putAppLogRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    /**
     * Reads the fields at call time, so the setters must run before this. Calling it again after a
     * change builds a new body with the new values.
     */
    @Override
    public RequestBody createRequestBody() {
        // Pairs are added in a fixed order, one per field and 22 in all. For example, with only
        // eventId set to A, the body starts eventDate=&eventId=A&deviceId=& and continues with
        // empty values for the rest.
        FormEncodingBuilder request = new FormEncodingBuilder()
                .add(QUERY_PARAM_EVENT_DATE, this.eventDate)
                .add(QUERY_PARAM_EVENT_ID, this.eventId)
                .add(QUERY_PARAM_DEVICE_ID, this.deviceId)
                .add(QUERY_PARAM_NETWORKTYPE, this.networkType)
                .add(QUERY_PARAM_CARRIER, this.carrier)
                .add(QUERY_PARAM_MOBILE_TYPE, this.mobileType)
                .add(QUERY_PARAM_USER_ID, this.userId)
                .add(QUERY_PARAM_PARTNERCODE, this.partnerCd)
                .add(QUERY_PARAM_COLLECTING_PARTNER_CODE, this.collectingPartnerCd)
                .add(QUERY_PARAM_DEVICE_STATUS_CODE, this.deviceStatusCd)
                .add(QUERY_PARAM_ARRANG_EACTIVE_FLG, this.arrangeActiveFlg)
                .add(QUERY_PARAM_RECEPTION_NO, this.receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO, this.arrangeNo)
                .add(QUERY_PARAM_CAR_PARTNER_CODE, this.carPartnerCd)
                .add(QUERY_PARAM_CAR_CODE, this.carCd)
                .add(QUERY_PARAM_TEL_PARTNER_CODE, this.telPartnerCd)
                .add(QUERY_PARAM_MOBILE_TEL, this.mobileTel)
                .add(QUERY_PARAM_NOTIFICATION_DEVICE_ID, this.notificationDeviceId)
                .add(QUERY_PARAM_ACTION_RESULT, this.actionResult)
                .add(QUERY_PARAM_NOTE, this.note)
                .add(QUERY_PARAM_SEND_DATE, this.sendDate)
                .add(QUERY_PARAM_OS_TYPE, this.osType);
        // build() turns the collected pairs into a RequestBody with the form-urlencoded content
        // type for the caller to send.
        return request.build();
    }
}
