/*
 * Top-level temp-arrange response: the base response fields plus a data object that wraps the
 * arrangement.
 */
package com.galvaro.primeline.http.gettemparrange.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;

@Data
public class GetTempArrangeResponseModel extends APIResponseModel {

    GetArrangeResult data;

}
