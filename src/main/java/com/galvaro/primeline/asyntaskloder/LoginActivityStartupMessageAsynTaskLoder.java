/*
 * Fetches the startup message in the background: it posts the stored StartupMessageRequestModel
 * and packs the outcome into an AsynTaskLoaderResponse tagged with the startup-message call type.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.startupMessage.request.StartupMessageRequestModel;
import com.galvaro.primeline.http.startupMessage.response.StartupMessageResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

public class LoginActivityStartupMessageAsynTaskLoder extends BaseActivityAsynTaskLoader{


    StartupMessageRequestModel request = null;
    /**
     * コンストラクタ
     *
     * @param context Context
     * @param request 起動メッセージリクエストモデル
     */
    public LoginActivityStartupMessageAsynTaskLoder(Context context, final StartupMessageRequestModel request) {
        super(context);

        this.request = request;
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground() {
        Log.d("TAG" , String.valueOf(this.callType));
        AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
        // RESULT starts as ERROR and is overwritten by each path of getStartupMessaeg.
        response.setResultSet("RESULT",   "ERROR");
        response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_STARTUP_MESSAGE);
        getStartupMessaeg(response);
        return response;
    }

    /**
     * Sets RESULT to SUCCESS for any HTTP 200 whose body parses, whatever the API response code,
     * so the receiver must check CODE itself; the parsed model is also stored under RESPONSE. A
     * non-200 status gives HTTP_ERROR with the status code, and any exception gives EXCEPITON with
     * its message. loadInBackground does not read the boolean result; the whole outcome goes
     * through appResponse.
     */
    private boolean  getStartupMessaeg(AsynTaskLoaderResponse appResponse){
        try {
            Response response = post(this.request);
            if(response.code() == APIUtil.HTTP_STATUS_CODE_OK){
                String body = response.body().string();
                Log.d("getStartupMessage Response" , body);
                StartupMessageResponseModel startupMassageResponse = JSONUtils.ConvertJSONtoJavaObject(body, StartupMessageResponseModel.class);
                appResponse.setResultSet("RESULT",   "SUCCESS");
                appResponse.setResultSet("CODE",   startupMassageResponse.getResponseCode());
                appResponse.setResultSet("MESSAGE", startupMassageResponse.getResponseMessage());
                appResponse.setResultSet("RESPONSE",   startupMassageResponse);
            }else{
                // The body is closed since it is not read on this path.
                response.body().close();
                appResponse.setResultSet("RESULT",   "HTTP_ERROR");
                appResponse.setResultSet("CODE",   String.valueOf(response.code()));
                appResponse.setResultSet("MESSAGE", "通信に失敗しました。");
            }
        }catch (Exception e){
            appResponse.setResultSet("RESULT",   "EXCEPITON");
            appResponse.setResultSet("MESSAGE", e.getMessage());
        }
        return false;
    }
}
