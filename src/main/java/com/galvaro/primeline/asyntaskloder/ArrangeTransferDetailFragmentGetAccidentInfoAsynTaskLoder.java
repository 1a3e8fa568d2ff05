/*
 * Fetches accident information for the arrangement status screen, tagged with the ACCIDENT_INFO
 * call type. It parses the reply into the same AccidentInfomationResponseModel as the accident
 * detail loader. The tag is written inside the try before the post, then the stored request is
 * sent, and HTTP OK stores the model with its code and message. Any other status becomes
 * HTTP_ERROR with the status as text, and an IOException becomes EXCEPITON.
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
 * 手配状況確認　画面:事故詳細取得処理が記載されたクラスです。
 */

public class ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Request posted by _execute; it stays null when the context-only constructor is used.
   */
  APIRequestModel request;

  public ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public ArrangeTransferDetailFragmentGetAccidentInfoAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      // Set before the post so that an exception still leaves the response tagged.
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_INFO);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに事故詳細取得の結果を取得
        AccidentInfomationResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, AccidentInfomationResponseModel.class);

        // SUCCESS reports HTTP 200 only; the server's result code comes from the parsed body.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        // The unread body is closed to free the connection.
        response.body().close();
        asynTaskLoaderResponse.setResultSet("RESULT", "HTTP_ERROR");
        asynTaskLoaderResponse.setResultSet("CODE", String.valueOf(response.code()));
        asynTaskLoaderResponse.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
      }
    } catch(IOException e) {
      // CODE stays unset when the post throws.
      asynTaskLoaderResponse.setResultSet("RESULT", "EXCEPITON");
      asynTaskLoaderResponse.setResultSet("MESSAGE", e.getMessage());
    }

  }

}
