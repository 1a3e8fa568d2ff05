/*
 * Logout response type that adds nothing to the base API response model.
 */
package com.galvaro.primeline.http.logout.response;

import com.galvaro.primeline.http.APIResponseModel;

public class LogoutResponseModel extends APIResponseModel {
}
