/*
 * Posts the car-and-contact request held in the inherited request field and records the reply in
 * an AsynTaskLoaderResponse. A 200 reply gives SUCCESS with the parsed model, a non-OK reply gives
 * ERROR with the status code, and a thrown exception gives EXCEPITON with its message. Unlike the
 * push-result loader, it sets no call type and reports HTTP failures as ERROR, not HTTP_ERROR.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.carandcontactinfomation.request.CarAndContactInfomationRequestModel;
import com.galvaro.primeline.http.carandcontactinfomation.response.CarAndContactInfomationResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * 車両・担当者登録
 */
public class RegistCarAndUserInfoAsyncTaskLoaderActivity extends BaseActivityAsynTaskLoader {
    String TAG = getClass().getName();
    /**
     * Holds the last parsed reply on the loader as well as in the result's RESPONSE entry.
     */
    CarAndContactInfomationResponseModel APIResponse;
  public RegistCarAndUserInfoAsyncTaskLoaderActivity(Context context) {
        super(context);
    }

    public RegistCarAndUserInfoAsyncTaskLoaderActivity(Context context,CarAndContactInfomationRequestModel request) {
        super(context);
        // request is inherited. The context-only constructor leaves it unset.
        this.request = request;
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground(){
        AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
        response.setResultSet("RESULT","ERROR");
        registCarandUserInfo(response);
        return response;
    }

    private void registCarandUserInfo(AsynTaskLoaderResponse response){

        try {

            Response httpResponse = post(request);
            if( httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK ){
                APIResponse = JSONUtils.ConvertJSONtoJavaObject(httpResponse.body().string(),CarAndContactInfomationResponseModel.class);
                response.setResultSet("RESULT","SUCCESS");
                response.setResultSet("CODE",APIResponse.getResponseCode());
                response.setResultSet("MESSAGE",APIResponse.getResponseMessage());
                response.setResultSet("RESPONSE",APIResponse);
            }else{
                // Closes the unread body so the connection is released. RESULT stays ERROR, the
                // same value as the default.
                httpResponse.body().close();
                response.setResultSet("RESULT","ERROR");
                response.setResultSet("CODE",String.valueOf(httpResponse.code()));
                response.setResultSet("MESSAGE","通信に失敗しました。");
            }
        } catch (Exception e) {
            response.setResultSet("RESULT","EXCEPITON");
            response.setResultSet("MESSAGE",e.getMessage());
        }
    }
}
