package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * Every value, coordinates and dates included, is held as a string. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
@Data
public class Location {
    String userId;            //ユーザID
    String deviceId;          //端末ID
    String latitude;          //緯度
    String longitude;         //経度
    String accuracy;          //精度
    String altitude;          //高度
    String speed;             //速度
    String bearing;           //方位
    String locateDate;        //位置情報取得日時
    String gpsStatusCd;       //GPSステータスCD
    String deviceStatusCd;    //端末ステータスCD
    String receptionNo;       //受付番号
    String arrangeNo;         //手配番号
    String sendDate;          //送信日時
}
