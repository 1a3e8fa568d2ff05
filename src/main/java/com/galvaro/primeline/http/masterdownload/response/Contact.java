/*
 * Pairs a partner code with a mobile phone number, with accessors supplied by Lombok.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class Contact {
    private String partnerCd;
    /* 携帯電話番号 */
    private String mobileTel;
}
