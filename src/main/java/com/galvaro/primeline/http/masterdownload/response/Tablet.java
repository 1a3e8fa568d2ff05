/*
 * Holds four string values for one tablet record; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class Tablet {

    /**
     * 協会パートナーコード
     */
    private String partnerCd;
    /**
     * 加盟パートナーコード
     */
    private String collectingPartnerCd;
    /**
     * ユーザーネーム
     */
    private String userName;
    /**
     * デバイスID
     */
    private String deviceId;
}
