/*
 * An empty subclass: all state and behaviour come from APIResponseModel.
 */
package com.galvaro.primeline.http.putmemberstatusinfomation.response;

import com.galvaro.primeline.http.APIResponseModel;

public class MemberStatusInfomationResponseModel extends APIResponseModel {
}
