/*
 * Holds one arrangement record of the accident information response as a plain value object;
 * Lombok @Data generates its getters, setters, equals, hashCode and toString from the fields
 * below. Every field is a String, even the latitude, longitude, dates and flag, so any parsing or
 * conversion happens wherever a value is read. Each field starts as the empty string, so a value
 * that is never assigned reads as "" instead of null.
 */
package com.galvaro.primeline.http.accidentinfomation.response;

import lombok.Data;

/**
 * <h4>事故情報のレスポンスモデルクラス</h4>
 */
@Data
public class AccidentArrange {

    /** 受付No */
    public String receptionNo = "";

    /** 手配No */
    public String arrangeNo = "";

    /** 手配日時 */
    public String arrangeDate = "";

    /** 手配内容コード */
    public String typeCd = "";

    /** 手配名称 */
    public String typeName = "";

    /** 故障内容 */
    public String troubleContent = "";

    /** 故障詳細内容 */
    public String troubleDetailContent = "";

    /** 故障箇所住所 */
    public String troubleLocLocation = "";

    /** 故障箇所住所(カナ) */
    public String troubleLocLocationKana = "";

    /** 故障箇所緯度 */
    public String troubleLocLatitude = "";

    /** 故障箇所経度 */
    public String troubleLocLongitude = "";

    /** 車種名 */
    public String carModel = "";

    /** 車色 */
    public String carColor = "";

    /** 年式 */
    public String modelYear = "";

    /** 車台番号(陸事分類略号) */
    public String vinTransport = "";

    /** 車台番号(陸事分類番号) */
    public String vinClassNo = "";

    /** 車台番号(「の」+ひらがな) */
    public String vinHiragana = "";

    /** 車台番号(NO) */
    public String vinNo = "";

    /** お客様氏名(カナ) */
    public String customerNameKana = "";

    /** お客様電話番号 */
    public String customerTel = "";

    /** 搬送先名称 */
    public String carryDestName = "";

    /** 搬送先電話番号 */
    public String carryDestTel = "";

    /** 搬送先住所 */
    public String carryDestAddress = "";

    /** 依頼人名称 */
    public String clientName = "";

    /** 依頼情報備考 */
    public String requestInfoNote = "";

    /** 電話入電日時 */
    public String phoneCallDate = "";

    /** 契約内容名称 */
    public String contractName = "";

    /**
     * Like its neighbours, carryRideNumber is held as text and starts as the empty string; any
     * numeric use needs its own parsing and handling of "".
     */
    public String carryRideNumber = "";

    /** サービス内容 */
    public String serviceContent = "";

    /** 終了日時 */
    public String endDate = "";

    /** キャンセルフラグ */
    public String cancelFlg = "";

    /** RAKターゲット */
    public String rakTarget = "";

}
