/*
 * Response type for the car and contact information call; it adds nothing to the base response
 * fields.
 */
package com.galvaro.primeline.http.carandcontactinfomation.response;

import com.galvaro.primeline.http.APIResponseModel;

public class CarAndContactInfomationResponseModel extends APIResponseModel {

}
