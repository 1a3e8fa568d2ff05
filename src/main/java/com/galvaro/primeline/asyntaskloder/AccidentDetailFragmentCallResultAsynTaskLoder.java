/*
 * Registers the outcome of a phone call by POSTing a CallResultRequestModel and records the reply
 * for the screen. _execute first picks the call type from the request's telephone-call value, so
 * the screen can tell a connected call from an unconnected one. It then posts and, on HTTP OK,
 * parses the body into CallResultResponseModel. Non-OK statuses are recorded as HTTP_ERROR and
 * IOExceptions as EXCEPITON.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.callresult.request.CallResultRequestModel;
import com.galvaro.primeline.http.callresult.response.CallResultResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 事故状況管理の事故詳細　画面:架電結果登録処理が記載されたクラスです。
 */

public class AccidentDetailFragmentCallResultAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Holds the call-result request that _execute casts to CallResultRequestModel; null when the
   * context-only constructor is used.
   */
  APIRequestModel request;

  private static final String TELEPHONE_CALL_RESULT = "RESULT";
  /**
   * Only an exact match of "1" selects the success call type; "2" and every other value select the
   * failed one.
   */
  private static final String TELEPHONE_CALL_RESULT_CONNECT = "1";

  private static final String TELEPHONE_CALL_RESULT_DISCONNECT = "2";

  public AccidentDetailFragmentCallResultAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public AccidentDetailFragmentCallResultAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    // The cast needs request to be a CallResultRequestModel, and getTelephoneCall() must return
    // non-null. Otherwise a runtime exception is thrown before any post, and the IOException
    // handler does not catch it.
    try {

      //架電結果が「1」の場合は「架電繋がり」。「2」の場合は「架電繋がらず」。
      if (((CallResultRequestModel)request).getTelephoneCall().equals(TELEPHONE_CALL_RESULT_CONNECT)) {
        asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS);
      } else {
        asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_CALL_RESULT_FAILED);
      }
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに架電結果登録の結果を取得
        CallResultResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, CallResultResponseModel.class);

        // SUCCESS reflects only HTTP 200; the registration result from the server is in CODE.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        // The unread body is closed here, and the status is stored as text, so a 404 gives CODE
        // "404".
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
