package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * 通知先タブレットマスタ
 */
@Data
public class Tablet {
    String collectingPartnerCd; //集約パートナーCD
    String partnerCd;           //パートナーCD
    String userName;            //利用者名
    String deviceId;            //端末ID
}
