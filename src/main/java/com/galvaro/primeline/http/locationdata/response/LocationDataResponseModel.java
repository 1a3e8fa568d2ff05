/*
 * Location data response type that adds no fields or methods to APIResponseModel.
 */
package com.galvaro.primeline.http.locationdata.response;

import com.galvaro.primeline.http.APIResponseModel;

public class LocationDataResponseModel extends APIResponseModel {
}
