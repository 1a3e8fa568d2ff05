/*
 * Declares no members of its own, so it behaves exactly as APIResponseModel.
 */
package com.galvaro.primeline.http.putapplog.response;

import com.galvaro.primeline.http.APIResponseModel;

public class AddLogResponseModel extends APIResponseModel {
}
