package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * システム設定(systemテーブル)
 * Values are held as strings; the two counts are read as numbers, with 200 when a value is blank.
 */
@Data
public class System {
    String locationSendInterval;    //位置情報送信間隔(秒)
    String locationMinSecond;       //位置情報取得最小間隔(秒)
    String locationMinDistance;     //位置情報取得最小距離(m)
    String autoArrangeDialogSecond; //自動手配ダイアログ表示時間(秒)
    String autoArrangeAlarmSecond;  //自動手配アラーム間隔(秒)
    String systemTelNo;             //システム電話番号
    String locationSaveCount;       //位置情報保存件数
    String applogSendInterval;      //アプリログ送信間隔(秒)
    String applogSaveCount;         //アプリログ保存件数
    String rakLocationSendInterval; //RAK位置情報送信間隔(秒)
    String rakLocationMaxTime;      //RAK位置情報送信時間(分)
    String rakApiTimeout;           //RAK APIタイムアウト(秒)
    String androidLocationProvider; //位置情報プロバイダ(Android)
    String iosLocationProvider;     //位置情報プロバイダ(iOS)
    String iosLocationDistance;     //位置情報取得距離(iOS)
    String rakApiKey;               //RAK APIキー

    public int getApplogSaveCount() {
        return toCount(applogSaveCount);
    }

    public int getlocationSaveCount() {
        return toCount(locationSaveCount);
    }

    private static int toCount(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 200;
        }
    }
}
