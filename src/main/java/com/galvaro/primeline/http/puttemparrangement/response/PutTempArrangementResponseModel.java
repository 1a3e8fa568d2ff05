package com.galvaro.primeline.http.puttemparrangement.response;

import com.galvaro.primeline.http.APIResponseModel;

/**
 * put-temp-arrangement API response object
 */
public class PutTempArrangementResponseModel extends APIResponseModel {
}
