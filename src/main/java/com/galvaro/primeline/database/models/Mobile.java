/*
 * Lombok data holder pairing a partner code with a mobile phone number.
 */
package com.galvaro.primeline.database.models;

import lombok.Data;

@Data
public class Mobile {
    String partnerCd;   //パートナーCD
    String mobileTel;   // 携帯電話番号
}
