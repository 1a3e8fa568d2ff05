/*
 * Sends a push-result request on the loader's background thread through the inherited post call,
 * and reports the outcome as string-keyed entries in an AsynTaskLoaderResponse. loadInBackground
 * sets RESULT=ERROR and the call type first. putPushResult then overwrites RESULT with SUCCESS,
 * HTTP_ERROR or EXCEPITON.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.putpushresult.request.PutPushResultRequestModel;
import com.galvaro.primeline.http.putpushresult.response.PutPushResultResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

public class PutPushResultAsyncTaskLoder extends BaseActivityAsynTaskLoader {

    /**
     * Request body to post. The context-only constructor leaves it null, so it has to be assigned
     * before the loader runs.
     */
    public PutPushResultRequestModel putPushResultRequestModel;

    public PutPushResultAsyncTaskLoder(Context context) {
        super(context);
    }

    public PutPushResultAsyncTaskLoder(Context context,PutPushResultRequestModel putPushResultRequestModel){
        super(context);
        this.putPushResultRequestModel =putPushResultRequestModel;
    }
    @Override
    public AsynTaskLoaderResponse loadInBackground() {
        Log.d("TAG", String.valueOf(callType));
        AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
        // Default outcome, overwritten by every branch of putPushResult. CODE is set only on the
        // success and HTTP-failure paths, never on the exception path.
        response.setResultSet("RESULT", "ERROR");
        response.setCallType(callType);

        putPushResult(response);
        return response;
    }
    /**
     * プッシュ結果を送信し、結果をresponseに格納する
     */
    private void putPushResult(AsynTaskLoaderResponse response){
        try{
            Response httpResponse = post(putPushResultRequestModel);
            if( httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK){
                // Reading the body as a string consumes it. A JSON parse failure or a null body
                // lands in the catch block and gives RESULT EXCEPITON.
                PutPushResultResponseModel APIResponse = JSONUtils.ConvertJSONtoJavaObject(httpResponse.body().string(),PutPushResultResponseModel.class);
                response.setResultSet("RESULT","SUCCESS");
                response.setResultSet("CODE",APIResponse.getResponseCode());
                response.setResultSet("MESSAGE",APIResponse.getResponseMessage());
                response.setResultSet("RESPONSE",APIResponse);
                // kbn and Mode are copied from the request, not from the reply, and only on
                // success.
                response.setResultSet("kbn",putPushResultRequestModel.getKbn());
                response.setResultSet("Mode",putPushResultRequestModel.getMode());
            }else{
                // The body is not read on this path, so it is closed here to release the
                // connection.
                httpResponse.body().close();
                response.setResultSet("RESULT","HTTP_ERROR");
                response.setResultSet("CODE",String.valueOf(httpResponse.code()));
                response.setResultSet("MESSAGE","通信に失敗しました。");
            }
        } catch (Exception e) {
            // MESSAGE may be null when the exception carries no message.
            response.setResultSet("RESULT","EXCEPITON");
            response.setResultSet("MESSAGE",e.getMessage());
        }
    }
}
