/*
 * Retrieves arrangement history for the arrangement status screen through a POST and keeps the
 * parsed reply for the UI. _execute tags the response with the SEARCH_HISTORY_ARRANGEMENT call
 * type and posts the stored request. For HTTP OK it converts the body into
 * SearchHistoryArrangementResponseModel and saves it under RESPONSE. Other HTTP statuses record
 * HTTP_ERROR with the status as text, and an IOException records EXCEPITON with its message.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.searchHistoryArrangement.response.SearchHistoryArrangementResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 手配状況確認画面:手配状況確認画面情報取得処理が記載されたクラスです。
 * <p>
 * レスポンス：SearchHistoryArrangementResponseModel
 */

public class ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Search request posted by _execute; the context-only constructor leaves it null.
   */
  APIRequestModel request;

  public ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   *
   * @param context
   * @param request
   */
  public ArrangeHistoryFragmentSearchHistoryArrangementAsyncTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      // Tagged first so the screen can route the result even when the post throws.
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_SEARCH_HISTORY_ARRANGEMENT);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに手配状況確認画面情報取得の結果を取得
        SearchHistoryArrangementResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, SearchHistoryArrangementResponseModel.class);

        // HTTP 200 alone sets SUCCESS; CODE and MESSAGE hold the server's verdict taken from the
        // JSON.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        // Closing the unread body releases the connection.
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      // Only RESULT and MESSAGE are set here.
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
