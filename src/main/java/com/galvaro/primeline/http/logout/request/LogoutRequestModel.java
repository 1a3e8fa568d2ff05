/*
 * Builds the form-encoded body of a logout request from the user ID, device ID and API version
 * name, all inherited from the base request model.
 */
package com.galvaro.primeline.http.logout.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

public class LogoutRequestModel extends APIRequestModel {

    public LogoutRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody()  {
        // Also sends the version name, which the master download body leaves out.
        return new FormEncodingBuilder()
                           .add(QUERY_PARAM_USER_ID, userId)
                           .add(QUERY_PARAM_DEVICE_ID, deviceId)
                           .add(QUERY_PARAM_VERSION_NAME, apiVersionName)
                           .build();
    }
}
