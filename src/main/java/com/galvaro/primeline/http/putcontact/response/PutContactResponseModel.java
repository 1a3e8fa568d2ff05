/*
 * Adds nothing to APIResponseModel; every field and method it has comes from there.
 */
package com.galvaro.primeline.http.putcontact.response;

import com.galvaro.primeline.http.APIResponseModel;

public class PutContactResponseModel extends APIResponseModel {
}
