package com.galvaro.primeline.http.rakstatus.response;

import com.galvaro.primeline.http.APIResponseModel;

/** rakstatus API response object */
public class RakStatusResponseModel extends APIResponseModel {
}
