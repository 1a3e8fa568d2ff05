/*
 * Plain data holder for one vehicle entry, with getters, setters, equals, hashCode and toString
 * generated by Lombok's @Data from its six string fields.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class Car {
    /* 提携会社コード */
    private String partnerCd;
    /* 車両コード */
    private String carCd;
    /* 車両名 */
    private String carName;
    /* 車両タイプコード */
    private String carTypeCd;
    /* 車両種類 */
    private String carTypeName;
    /* 利用端末デバイスID */
    private String useDeviceId;
}
