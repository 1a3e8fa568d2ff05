/*
 * Response model adding a PartnerList data field; its equals and hashCode ignore inherited fields.
 */
package com.galvaro.primeline.http.sample.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class SampleResponseModel extends APIResponseModel {
  PartnerList data;

}
