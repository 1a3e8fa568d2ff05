package com.galvaro.primeline.http.rakstatus.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** rakstatus API request object */
@Data
@EqualsAndHashCode(callSuper = false)
public class RakStatusRequestModel extends APIRequestModel {
  /** JSON */
  public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  /** 共通API用キー：予約番号 */
  private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
  /** 共通API用キー：デバイスID */
  private static final String QUERY_PARAM_DEVICE_ID = "deviceId";
  /** 共通API用キー：デバイス状態 */
  private static final String QUERY_PARAM_DEVICE_STATUS_CD = "deviceStatusCd";
  /** 共通API用キー：協力会社コード */
  private static final String QUERY_PARAM_PARTNER_CD = "partnerCd";
  /** 共通API用キー：協力会社名称 */
  private static final String QUERY_PARAM_PARTNER_NAME = "partnerName";
  /** 共通API用キー：車種 */
  private static final String QUERY_PARAM_CAR_CD = "carCd";

  /** 予約番号 */
  String receptionNo = "";
  /** デバイスID */
  String deviceId = "";
  /** デバイス状態 */
  String deviceStatusCd = "";
  /** 協力会社コード */
  String partnerCd = "";
  /** 協力会社名称 */
  String partnerName = "";
  /** 車種 */
  String carCd = "";

  /** JSON形式リクエスト中身 */
  JSONObject json = null;

  /**
   * @param methodType メソッド種別
   * @param url APIのURL
   * @param context Context
   */
  public RakStatusRequestModel(String methodType, String url, Context context) {
    // The device id is given through setDeviceId, which fills this class's own deviceId field,
    // the one that gets sent; it stays empty until set.
    super(methodType, url, context);
  }

  /**
   * @see APIRequestModel#createRequestBody()
   */
  @Override
  public RequestBody createRequestBody() {
    try {
      // Rebuilt on every call, so the latest field values replace any earlier JSON.
      json = new JSONObject();
      json.put(QUERY_PARAM_RECEPTION_NO, receptionNo);
      json.put(QUERY_PARAM_DEVICE_ID, deviceId);
      json.put(QUERY_PARAM_DEVICE_STATUS_CD, deviceStatusCd);
      json.put(QUERY_PARAM_PARTNER_CD, partnerCd);
      json.put(QUERY_PARAM_PARTNER_NAME, partnerName);
      json.put(QUERY_PARAM_CAR_CD, carCd);
    } catch (Exception e) {
      // Callers must handle null here; json may be left partly filled.
      return null;
    }
    return RequestBody.create(JSON, json.toString());
  }

  /**
   * @return 送信データ（JSON String）
   */
  public String getJsonString() {
    // Builds only when nothing was built before, so field changes after the first build are not
    // reflected until createRequestBody runs again.
    if (json == null) {
      createRequestBody();
    }
    return json.toString();
  }
}
