/*
 * Fetches accident detail data with a POST and exposes the parsed reply to the accident detail
 * screen. _execute stamps the ACCIDENT_DETAIL call type on the shared asynTaskLoaderResponse
 * before the try block, then posts the stored request. HTTP OK yields an
 * AccidentInfomationResponseModel under RESPONSE with its code and message. Other statuses yield
 * HTTP_ERROR entries, and an IOException yields EXCEPITON entries.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentInfomationResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 事故状況管理の事故詳細＞引揚　画面:事故詳細取得処理が記載されたクラスです。
 */

public class AccidentDetailFragmentGetAccidentInfoAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Query sent by _execute; null unless the two-argument constructor is used.
   */
  APIRequestModel request;

  public AccidentDetailFragmentGetAccidentInfoAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public AccidentDetailFragmentGetAccidentInfoAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    // Placed outside the try, so the call type is recorded even if anything inside throws.
    asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL);
    try {
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに事故詳細取得の結果を取得
        AccidentInfomationResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, AccidentInfomationResponseModel.class);

        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        // CODE and MESSAGE come from the parsed body, not from HTTP, so they carry the server's
        // own result.
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      // No CODE is written here, unlike the other two outcomes.
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
