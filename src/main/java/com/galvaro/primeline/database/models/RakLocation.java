/*
 * Lombok data holder for one position fix with device, vehicle and partner details.
 */
package com.galvaro.primeline.database.models;

import lombok.Data;

@Data
public class RakLocation {
    private double latitude;
    private double longitude;
    private int accuracy;
    private int altitude;
    private int speed;
    private int bearing;
    private String locateDate;
    private String deviceId;
    private String carCd;
    private String partnerCd;
    private String partnerName;
    private int locationCooperation;

}
