/*
 * Car master record of six text fields, with Lombok @Data generating its accessors.
 */
package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * 車両マスタ
 */
@Data
public class Car {
    String partnerCd;
    String carCd;
    String carName;
    String carTypeCd;
    String carTypeName;
    String useDeviceId;
}
