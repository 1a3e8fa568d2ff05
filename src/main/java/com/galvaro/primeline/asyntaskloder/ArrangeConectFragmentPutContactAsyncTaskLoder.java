/*
 * Posts a contact update for the arrangement status screen and records the reply. _execute sends
 * the stored request and parses an HTTP OK reply into PutContactResponseModel, storing it with its
 * code and message. Any other status becomes HTTP_ERROR with the status as text. An IOException
 * becomes EXCEPITON with its message.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.putcontact.response.PutContactResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 手配状況確認画面:「引揚先が電話に出ない」処理処理が記載されたクラスです。
 */

public class ArrangeConectFragmentPutContactAsyncTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Request posted by _execute; the context-only constructor leaves it null.
   */
  APIRequestModel request;

  public ArrangeConectFragmentPutContactAsyncTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public ArrangeConectFragmentPutContactAsyncTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        // string() consumes and closes the body, so only the error branch closes it explicitly.
        String responseBody =  response.body().string();

        //JSONに状態変更受付の結果を取得
        PutContactResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, PutContactResponseModel.class);

        // SUCCESS means HTTP 200 only; the business result must be read from CODE.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        // The status code is stored as text, so a 500 reply becomes "500".
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      // Only RESULT and MESSAGE are set when the post throws.
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
