/*
 * Lombok data holder for a partner code, its name and collecting partner code.
 */
package com.galvaro.primeline.database.models;

import lombok.Data;

@Data
public class Partner {
    String collectingPartnerCd; //集約パートナーCD
    String partnerCd;           //パートナーCD
    String partnerName;         //パートナー名

}
