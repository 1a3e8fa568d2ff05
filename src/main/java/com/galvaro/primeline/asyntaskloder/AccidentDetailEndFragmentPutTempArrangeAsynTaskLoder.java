/*
 * Posts a temporary-arrangement status update in the background and records the outcome for the
 * calling screen. _execute stamps the inherited asynTaskLoaderResponse with the PUT_TEMP_ARRANGE
 * call type and sends the stored request. On HTTP OK it maps the JSON reply to
 * PutTempArrangementResponseModel and stores it under RESPONSE with its code and message. Any
 * other status, or an IOException, is recorded as HTTP_ERROR or EXCEPITON instead.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.puttemparrangement.response.PutTempArrangementResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 事故状況管理の事故詳細＞引揚　画面:暫定案件状態更新処理処理が記載されたクラスです。
 */

public class AccidentDetailEndFragmentPutTempArrangeAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Payload posted by _execute; only the two-argument constructor sets it.
   */
  APIRequestModel request;

  public AccidentDetailEndFragmentPutTempArrangeAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public AccidentDetailEndFragmentPutTempArrangeAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_TEMP_ARRANGE);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        // string() reads the whole body into memory and closes it, so this path needs no separate
        // close.
        String responseBody =  response.body().string();

        //JSONに状態変更受付の結果を取得
        PutTempArrangementResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, PutTempArrangementResponseModel.class);

        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        // The HTTP status is stored as text, so a 503 reply gives CODE "503" rather than a server
        // result code.
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      // CODE is not written on this path, so callers should branch on RESULT first.
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
