/*
 * Plain partner record of five string fields, with Lombok getters, setters, equals, hashCode and
 * toString; PartnerList holds these.
 */
package com.galvaro.primeline.http.sample.response;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper=false)
@ToString
public class Partner {
    String address; /* 住所 */
    String carTypeCd; /* 車種コード */
    String dataType; /* データタイプ */
    String partnerCd; /* 協力会社コード */
    String partnerName; /* 協力会社名称 */

}
