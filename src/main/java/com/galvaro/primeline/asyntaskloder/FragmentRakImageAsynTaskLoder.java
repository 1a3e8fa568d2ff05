/*
 * Fetches image data with a GET authenticated by an x-api-key header taken from the request model,
 * instead of the Authorization token. On HTTP 200 the JSON body becomes a RakImageResponseModel
 * stored under RESPONSE with RESULT "SUCCESS". Any other status gives "HTTP_ERROR" with the status
 * code, and an IOException gives "EXCEPITON" with its message. Debug toasts show each outcome when
 * ApplicationUtil.RAK_DEBUG is set.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.image.request.RakImageRequestModel;
import com.galvaro.primeline.http.image.response.RakImageResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class FragmentRakImageAsynTaskLoder extends BaseFragmentAsynTaskLoder {

    APIRequestModel request;
    public FragmentRakImageAsynTaskLoder(Context context,APIRequestModel requestModel) {
        super(context);
        this.request = requestModel;
        // If the model is not a RakImageRequestModel, the cast fails, the error is printed and
        // rakApiKey stays null.
        try {
            rakApiKey = ((RakImageRequestModel) request).getRakApiKey();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String rakApiKey;

    // Authenticates with the API key header instead of the token
    @Override
    protected Request createGetRequestWithToken(HttpUrl url, String token) {
        return new Request.Builder().addHeader("x-api-key", rakApiKey).url(url).get().build();
    }

    @Override
    public void _execute() {
        // Set before the call so the result carries this call type on every outcome, including
        // errors.
        asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_IMAGE);
        try {
            Response response = get(request);
            if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {
                if(ApplicationUtil.RAK_DEBUG) showToast("RakImage: "+response.code());
                // string() reads the whole body and closes it, so the response needs no separate
                // close here.
                RakImageResponseModel responseObject = JSONUtils.ConvertJSONtoJavaObject(response.body().string(), RakImageResponseModel.class);
                asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
                // CODE is the app's success constant, not a code read from the server response.
                asynTaskLoaderResponse.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);
                asynTaskLoaderResponse.setResultSet("MESSAGE", responseObject.getResponseMessage());
                asynTaskLoaderResponse.setResultSet("RESPONSE", responseObject);
            } else {
                if(ApplicationUtil.RAK_DEBUG) showToast("RakImage: "+response.code()+" : "+response.body().string());
                response.body().close();
                asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
                asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
                asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            }
        } catch (IOException ex) {
            if(ApplicationUtil.RAK_DEBUG) showToast("RakImage Error: "+ex.getMessage());
            // Consumers must match this literal spelling of the RESULT value.
            asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
            asynTaskLoaderResponse.setResultSet("MESSAGE", ex.getMessage());
        }
    }


}
