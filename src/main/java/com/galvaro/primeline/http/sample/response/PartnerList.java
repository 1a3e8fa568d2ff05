/*
 * Wrapper holding a list of Partner records, with Lombok-generated accessors, equals and toString.
 */
package com.galvaro.primeline.http.sample.response;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper=false)
@ToString
public class PartnerList {
    List<Partner> partnerList;

}
