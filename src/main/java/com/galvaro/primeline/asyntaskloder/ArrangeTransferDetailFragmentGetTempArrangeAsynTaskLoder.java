/*
 * Fetches the details of one temporary arrangement for the arrangement status screen. _execute
 * tags the shared response with the GET_TEMP_ARRANGE call type and posts the stored request. On
 * HTTP OK it parses the JSON into GetTempArrangeResponseModel and stores the model with its
 * response code and message. A non-OK status records HTTP_ERROR with the status as text, and an
 * IOException records EXCEPITON with the exception message.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.gettemparrange.response.GetTempArrangeResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 手配状況確認＞ 暫定案件詳細情報取得　画面: 暫定案件詳細情報取得処理が記載されたクラスです。
 */

public class ArrangeTransferDetailFragmentGetTempArrangeAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Lookup request sent by _execute; null unless the two-argument constructor supplied it.
   */
  APIRequestModel request;

  public ArrangeTransferDetailFragmentGetTempArrangeAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public ArrangeTransferDetailFragmentGetTempArrangeAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      // The tag is written before the post so the screen can route even an exception result.
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_GET_TEMP_ARRANGE);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        // string() reads and closes the body, so this branch needs no explicit close.
        String responseBody =  response.body().string();

        //JSONに暫定案件詳細情報取得の結果を取得
        GetTempArrangeResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, GetTempArrangeResponseModel.class);

        // SUCCESS here means HTTP 200 only; check CODE for the server's own result.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        // The status is stored as text, so a 502 reply gives CODE "502".
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
