/*
 * Builds the form-encoded body of a master download request from the user and device IDs inherited
 * from the base request model.
 */
package com.galvaro.primeline.http.masterdownload.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;

@Data
public class MasterDownloadRequestModel extends APIRequestModel {
    public MasterDownloadRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody()  {
        // Only two fields are sent, with no API version name.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .build();
    }
}
