/*
 * Request model with no fields or overrides, so its request body is whatever the superclass
 * builds.
 */
package com.galvaro.primeline.http.sample.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;

public class SampleRequestModel extends APIRequestModel {

    public SampleRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }
}
