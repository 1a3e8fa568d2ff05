/*
 * Sends one location sample as a form-encoded body. A caller constructs the model, fills the
 * position, motion, timing, status and reception/arrangement fields through the setters, and then
 * calls createRequestBody. That call builds the form from createFormEncodingBuilder, which adds
 * userId and deviceId from the base model and then every field declared here. Unlike
 * GetTempArrangeRequestModel, it does not add apiVersionName. Every value is held and sent as a
 * string, so callers format the numbers and dates before setting them.
 */
package com.galvaro.primeline.http.locationdata.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class LocationDataRequestModel extends APIRequestModel {

    /**
     * 緯度
     */
    private static final String QUERY_PARAM_LATITUDE = "latitude";
    /**
     * Latitude and longitude are not marked required, yet the builder still sends them; left
     * unset, each goes as an empty string.
     */
    @Getter
    String latitude = "";

    /**
     * 経度
     */
    private static final String QUERY_PARAM_LONGITUDE = "longitude";
    @Getter
    String longitude = "";

    /**
     * 測定精度：メートル単位（必須）
     */
    private static final String QUERY_PARAM_ACCURACY = "accuracy";
    /**
     * The unit notes on accuracy, altitude, speed and bearing describe what the receiver expects;
     * nothing here converts or checks the strings.
     */
    @Getter
    String accuracy = "";

    /**
     * 高度(m) (必須)
     */
    private static final String QUERY_PARAM_ALTITUDE = "altitude";
    @Getter
    String altitude = "";

    /**
     * 速度(m/s) (必須)
     */
    private static final String QUERY_PARAM_SPEED = "speed";
    @Getter
    String speed = "";

    /**
     * 進行方向(度)（必須）
     */
    private static final String QUERY_PARAM_BEARING = "bearing";
    @Getter
    String bearing = "";

    /**
     * 位置情報測定日時（必須）
     */
    private static final String QUERY_PARAM_LOCATEDATE = "locateDate";
    /**
     * The measurement time of the fix, kept separate from sendDate, the time of transmission; both
     * are passed through in whatever string format the caller uses.
     */
    @Getter
    String locateDate = "";

    /**
     * GPS状態コード（必須）
     */
    private static final String QUERY_PARAM_GPS_STATUS_CODE = "gpsStatusCd";
    /**
     * The GPS and device status codes are sent as given; this class defines no set of valid codes.
     */
    @Getter
    String gpsStatusCd = "";

    /**
     * 端末状態コード
     */
    private static final String QUERY_PARAM_DEVICE_STATUS_CODE = "deviceStatusCd";
    @Getter
    String deviceStatusCd = "";

    /**
     * 受付NO（必須）
     */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    @Getter
    String receptionNo = "";

    /**
     * 手配No（必須）
     */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";
    @Getter
    String arrangeNo = "";

    /**
     * 送信日時（必須）
     */
    private static final String QUERY_PARAM_SEND_DATE = "sendDate";
    /**
     * Each field starts as "", so every key in the form is always present, even when its setter
     * was never called.
     */
    @Getter
    String sendDate = "";


    /**
     * The method type, URL and context go straight to the base model, which supplies userId,
     * deviceId and the shared parameter names.
     */
    public LocationDataRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    /**
     * The setters only store the value; nothing is checked or trimmed, and the value is read only
     * when the form is built.
     */
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public void setDeviceStatusCd(String deviceStatusCd) {
        this.deviceStatusCd = deviceStatusCd;
    }

    public void setGpsStatusCd(String gpsStatusCd) {
        this.gpsStatusCd = gpsStatusCd;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocateDate(String locateDate) {
        this.locateDate = locateDate;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Builds the form from the current field values, so setters called after this point affect
     * only later calls.
     */
    @Override
    public RequestBody createRequestBody() {
        return createFormEncodingBuilder().build();
    }

    /**
     * Returns the builder before build() so a subclass can append extra fields and then build. The
     * order is fixed: userId, deviceId, position and motion, locateDate, the two status codes,
     * receptionNo, arrangeNo and sendDate.
     */
    protected FormEncodingBuilder createFormEncodingBuilder() {
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_LATITUDE,latitude)
                .add(QUERY_PARAM_LONGITUDE,longitude)
                .add(QUERY_PARAM_ACCURACY,accuracy)
                .add(QUERY_PARAM_ALTITUDE,altitude)
                .add(QUERY_PARAM_SPEED,speed)
                .add(QUERY_PARAM_BEARING,bearing)
                .add(QUERY_PARAM_LOCATEDATE,locateDate)
                .add(QUERY_PARAM_GPS_STATUS_CODE,gpsStatusCd)
                .add(QUERY_PARAM_DEVICE_STATUS_CODE,deviceStatusCd)
                .add(QUERY_PARAM_RECEPTION_NO,receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO,arrangeNo)
                .add(QUERY_PARAM_SEND_DATE,sendDate);
    }

}
