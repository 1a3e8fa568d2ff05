/*
 * Searches temporary arrangements and hands the parsed list reply to the arrangement status
 * screen. _execute tags the inherited response with the SEARCH_TEMP_ARRANGE call type, posts the
 * stored request, and on HTTP OK converts the body into SearchTempArrangementResponseModel under
 * RESPONSE. A non-OK HTTP status records HTTP_ERROR with the status as text. An IOException
 * records EXCEPITON with the exception message and no CODE.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.searchtemparrangement.response.SearchTempArrangementResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 手配状況確認＞暫定案件情報取得 画面　:　暫定案件情報取得処理処理が記載されたクラスです。
 */

public class ArrangeTransferSearchResultFragmentAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Search conditions posted by _execute; null when the context-only constructor is used.
   */
  APIRequestModel request;

  public ArrangeTransferSearchResultFragmentAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public ArrangeTransferSearchResultFragmentAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      // Tagged before the post so even a thrown request reaches the screen with its call type.
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_SEARCH_TEMP_ARRANGE);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに暫定案件情報取得の結果を取得
        SearchTempArrangementResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, SearchTempArrangementResponseModel.class);

        // HTTP 200 alone yields SUCCESS; the server's result code and message come from the JSON.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        // The body is not read on this path, so it is closed here to release the connection.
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
