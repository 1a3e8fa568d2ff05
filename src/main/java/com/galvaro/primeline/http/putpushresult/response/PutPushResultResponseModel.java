package com.galvaro.primeline.http.putpushresult.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * put-push-result API response object
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PutPushResultResponseModel extends APIResponseModel {
}
