/*
 * Holds one app log event as a flat set of text fields, with Lombok @Data generating the getters,
 * setters, equals, hashCode and toString.
 */
package com.galvaro.primeline.database.models;

import lombok.Data;

@Data
public class AppLog {
    /**
     * Every field starts as an empty string rather than null, so getters of unset fields return
     * "".
     */
    private String eventDate = "";
    private String eventId = "";
    private String deviceId = "";
    private String networkType = "";
    private String carrier = "";
    private String mobileType = "";
    private String userId = "";
    private String partnerCd = "";
    private String collectingPartnerCd = "";
    private String deviceStatusCd = "";
    private String arrangeActiveFlg = "";
    private String receptionNo = "";
    private String arrangeNo = "";
    private String carPartnerCd = "";
    private String carCd = "";
    private String telPartnerCd = "";
    private String mobileTel = "";
    private String notificationDeviceId = "";
    private String actionResult = "";
    private String note = "";
    private String sendDate = "";
}
