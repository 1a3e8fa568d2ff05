/*
 * Holds the system settings block of a master download response through Lombok-generated getters
 * and setters, and keeps every value, including intervals, counts and distances, as a String.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class LocationManagerSetting {
    private String locationSendInterval; //位置情報定期送信間隔
    private String locationMinSecond; //位置情報最小送信間隔
    private String locationMinDistance; //位置情報最小送信距離
    private String autoArrangeDialogSecond; //自動手配ダイアログ表示間隔
    private String autoArrangeAlarmSecond; //自動手配アラーム表示間隔
    private String systemTelNo; //システムお問合せ電話番号

    private String locationSaveCount; //位置情報ローカル保持件数
    private String applogSendInterval; //アプリログ送信間隔
    private String applogSaveCount; //アプリログローカル保持件数

    /**
     * Callers must parse these numeric-looking strings themselves, and any field never set stays
     * null.
     */
    private String rakLocationSendInterval;
    private String rakLocationMaxTime;
    private String rakApiTimeout;

    private String androidLocationProvider;
    private String iosLocationProvider;
    private String iosLocationDistance;
    private String rakApiKey;
}
