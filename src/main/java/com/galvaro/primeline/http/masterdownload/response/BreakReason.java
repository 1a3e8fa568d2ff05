/*
 * A break reason entry with a code and two name strings, with accessors generated by Lombok.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class BreakReason {
    String breakReasonCd;
    String breakReasonName;
    String breakReasonRyakuName;
}
