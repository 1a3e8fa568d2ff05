/*
 * Builds a payload holding a reception number, a send date and a list of RakLocation entries. The
 * three-argument constructor turns one Android fix plus staff details into at most one entry;
 * sendDate is left null there.
 */
package com.galvaro.primeline.database.models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RakLocationInfo {
    /**
     * Static, so every instance formats with this one formatter in the default time zone.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String receptionNo;
    private String sendDate;
    /**
     * Starts empty, so a null location yields an empty list rather than null.
     */
    private List<RakLocation> location = new ArrayList<>();

    public RakLocationInfo() {
    }

    /**
     * コンストラクタ
     * @param location "位置情報"
     * @param staff "作業員情報"
     * @param locationCooperation "位置情報連携"
     */
    public RakLocationInfo(android.location.Location location, Staff staff, int locationCooperation) {
        // With null staff, receptionNo and the entry's device, vehicle and partner fields all stay
        // null.
        if (staff != null) {
            this.receptionNo = staff.getReceptionNo(); //受付番号
        }

        if (location != null) {
            RakLocation rakLocation = new RakLocation();
            rakLocation.setLatitude(location.getLatitude()); //緯度
            rakLocation.setLongitude(location.getLongitude()); //経度
            // The int casts drop fractions toward zero, e.g. 12.9 m accuracy becomes 12 and 3.7
            // m/s speed becomes 3.
            rakLocation.setAccuracy((int) location.getAccuracy()); //精度
            rakLocation.setAltitude((int) location.getAltitude()); //高度
            rakLocation.setSpeed((int) location.getSpeed()); //速度
            rakLocation.setBearing((int) location.getBearing()); //方位
            // getTime is epoch milliseconds, formatted as a "yyyy-MM-dd HH:mm:ss" local time
            // string.
            rakLocation.setLocateDate(sdf.format(location.getTime())); //位置情報取得日時
            if (staff != null) {
                rakLocation.setDeviceId(staff.getDeviceId()); //デバイスID
                rakLocation.setCarCd(staff.getCarCd()); //車両コード
                rakLocation.setPartnerCd(staff.getPartnerCd()); //パートナーコード
                rakLocation.setPartnerName(staff.getPartnerName()); //パートナー氏名
            }
            rakLocation.setLocationCooperation(locationCooperation); //位置情報連携
            this.location.add(rakLocation);
        }
    }
}
