/*
 * Sends a RAK status POST authenticated by an API key and reports whether it went through.
 * loadInBackground builds a fresh response preset to success, tags it with the RAK status call
 * type and hands it to postRakStatus. postRakStatus overwrites RESULT, CODE and MESSAGE when the
 * reply is not HTTP OK, and RESULT and MESSAGE when the call throws. The
 * createPostRequestWithToken override puts rakApiKey in an x-api-key header and leaves out the
 * access token.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

/**
 * RAKステータス送信処理が記述されたクラスです。
 */

public class AccidentDetailEndFragmentRakStatusAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  String TAG = "AccidentDetailEndFragmentRakStatusAsynTaskLoder";

  /**
   * Key passed to the constructor and sent as the x-api-key header by createPostRequestWithToken.
   */
  private String rakApiKey;

  public AccidentDetailEndFragmentRakStatusAsynTaskLoder(Context context, String key) {
    super(context);
    rakApiKey = key;
  }

  /**
   * This override never calls _execute; it returns a new response object rather than the inherited
   * field.
   */
  @Override
  public AsynTaskLoaderResponse loadInBackground() {
    Log.d(TAG, String.valueOf(this.callType));

    Log.d(TAG, "---RakStatusSendStart---");
    AsynTaskLoaderResponse asynTaskLoaderResponse = new AsynTaskLoaderResponse();

    // Defaults are written first; after an exception CODE keeps this success value, so RESULT is
    // the entry that tells the outcome.
    asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
    asynTaskLoaderResponse.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);
    asynTaskLoaderResponse.setResultSet("MESSAGE", "");

    asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);

    //ステータス送信・・・
    postRakStatus(asynTaskLoaderResponse);

    return asynTaskLoaderResponse;
  }

  /**
   * RAKステータスのポスト処理
   * 成功かエラーかをセットして返す。
   *
   * @param asynTaskLoaderResponse
   * @return true　成功
   * false 失敗
   */
  private boolean postRakStatus(AsynTaskLoaderResponse asynTaskLoaderResponse) {
    boolean ret = false;

    try {
      Response response = post(request);

      // When RAK_DEBUG is set, the body is read and shown in a toast with the status code before
      // the close below.
      if (ApplicationUtil.RAK_DEBUG) {
        String responseBody =  response.body().string();
        showToast("RakStatus: " + response.code() + " : " + responseBody);
      }
      response.body().close();

      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);

        ret = true;
      } else {
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(Exception e) {
      if (ApplicationUtil.RAK_DEBUG) {
        showToast("RakStatus Error: " + e.getMessage());
      }

      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

    return ret;
  }

  /**
   * The accessToken argument is ignored; the request carries only the x-api-key header plus the
   * given URL and JSON body.
   */
  @Override
  protected Request createPostRequestWithToken(final HttpUrl url, final String accessToken, final RequestBody json) {
    return new Request.Builder()
            .addHeader("x-api-key", rakApiKey)
            .url(url).post(json).build();
  }
}
