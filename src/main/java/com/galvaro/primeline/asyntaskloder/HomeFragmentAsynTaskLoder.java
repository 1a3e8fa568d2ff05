/*
 * Posts the member's status to the API and reports the outcome through the base loader's response
 * map. On HTTP 200 it stores the server's own code, message and parsed model. It also stores the
 * device status and break reason from the request, so the caller knows which values were sent. Any
 * other status gives "HTTP_ERROR" with the status code, and an IOException gives "EXCEPITON".
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.putmemberstatusinfomation.request.MemberStatusInfomationRequestModel;
import com.galvaro.primeline.http.putmemberstatusinfomation.response.MemberStatusInfomationResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HomeFragmentAsynTaskLoder extends BaseFragmentAsynTaskLoder {
    MemberStatusInfomationRequestModel request;

    public HomeFragmentAsynTaskLoder(Context context) {
        super(context);
    }

    public HomeFragmentAsynTaskLoder(Context context, MemberStatusInfomationRequestModel requestModel) {
        super(context);
        this.request = requestModel;
    }

    @Override
    public void _execute() {
        try {
            Response response = post(request);
            if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {
                MemberStatusInfomationResponseModel responseObject = JSONUtils.ConvertJSONtoJavaObject(response.body().string(), MemberStatusInfomationResponseModel.class);
                asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
                // Unlike the image loader, CODE here is the code reported in the response body.
                asynTaskLoaderResponse.setResultSet("CODE", responseObject.getResponseCode());
                asynTaskLoaderResponse.setResultSet("MESSAGE", responseObject.getResponseMessage());
                asynTaskLoaderResponse.setResultSet("RESPONSE", responseObject);
                asynTaskLoaderResponse.setResultSet("device_status", request.getDeviceStatusCd());
                asynTaskLoaderResponse.setResultSet("breakReasonCd", request.getBreakReasonCd());
            } else {
                // The body is closed unread on failure to release the connection.
                response.body().close();
                asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
                asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
                asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            }
        } catch (IOException ex) {
            asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
            asynTaskLoaderResponse.setResultSet("MESSAGE", ex.getMessage());
        }
    }


}
