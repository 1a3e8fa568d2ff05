package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * 手配情報(accidentテーブル)
 * The curryDest* fields hold the carryDest* columns.
 */
@Data
public class Accident {
    String receptionNo;            //受付番号
    String arrangeNo;              //手配番号
    String arrangeDate;            //手配日時
    String typeCd;                 //種別CD
    String typeName;               //種別名
    String troubleContent;         //トラブル内容
    String troubleDetailContent;   //トラブル詳細
    String troubleLocLocation;     //現場住所
    String troubleLocLocationKana; //現場住所カナ
    String troubleLocLatitude;     //現場緯度
    String troubleLocLongitude;    //現場経度
    String carModel;               //車種
    String carColor;               //車色
    String modelYear;              //年式
    String vinTransport;           //登録番号(陸運支局)
    String vinClassNo;             //登録番号(分類番号)
    String vinHiragana;            //登録番号(ひらがな)
    String vinNo;                  //登録番号(一連番号)
    String customerNameKana;       //顧客名カナ
    String customerTel;            //顧客電話番号
    String curryDestName;          //搬送先名
    String curryDestTel;           //搬送先電話番号
    String curryDestAddress;       //搬送先住所
    String clientName;             //依頼元
    String requestInfoNote;        //依頼情報備考
    String phoneCallDate;          //架電日時
    String contractorName;         //契約者名
    String carryRideNumber;        //同乗人数
    String serviceContent;         //サービス内容
    String endDate;                //作業完了日時
    String rakTarget;              //RAK連携対象
}
