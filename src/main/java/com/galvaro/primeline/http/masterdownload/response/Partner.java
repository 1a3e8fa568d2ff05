/*
 * Holds one partner's code, name and collecting-partner code as strings.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class Partner {
    private String collectingPartnerCd;
    private String partnerCd;
    private String partnerName;
}
