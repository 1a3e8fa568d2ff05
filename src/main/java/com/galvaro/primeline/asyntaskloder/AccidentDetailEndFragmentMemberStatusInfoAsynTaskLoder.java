/*
 * Sends a member processing-status update as a POST on a background loader and turns the reply
 * into result entries the calling screen reads. _execute tags the inherited asynTaskLoaderResponse
 * with the status-change call type and posts the request stored at construction. On HTTP OK it
 * parses the JSON body into MemberStatusInfomationResponseModel. Every outcome writes RESULT and
 * MESSAGE, and the success and HTTP error outcomes also write CODE.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.putmemberstatusinfomation.response.MemberStatusInfomationResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 事故状況管理の事故詳細＞自走　画面:処理状態データ(PUT_MEMBER_STATUS_INFOMATION)の更新用処理が記載されたクラスです。
 */

public class AccidentDetailEndFragmentMemberStatusInfoAsynTaskLoder extends BaseFragmentAsynTaskLoder {

  /**
   * Request body for the update; it stays null when the context-only constructor is used.
   */
  APIRequestModel request;

  public AccidentDetailEndFragmentMemberStatusInfoAsynTaskLoder(Context context) {
    super(context);
  }

  /**
   * コンストラクタ
   * @param context
   * @param request
   */
  public AccidentDetailEndFragmentMemberStatusInfoAsynTaskLoder(final Context context, APIRequestModel request) {
    super(context);
    this.request = request;
  }


  @Override
  public void _execute() {

    try {
      // The call type is set before the post, so even a failed or thrown request carries the tag
      // the screen dispatches on.
      asynTaskLoaderResponse.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_CHANGE_STATUS);
      Response response = post(request);
      if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

        String responseBody =  response.body().string();

        //JSONに状態変更受付の結果を取得
        MemberStatusInfomationResponseModel model = JSONUtils.ConvertJSONtoJavaObject(responseBody, MemberStatusInfomationResponseModel.class);

        // SUCCESS here only means HTTP 200 arrived; the server's own result code is stored under
        // CODE and still has to be checked.
        asynTaskLoaderResponse.setResultSet("RESULT", "SUCCESS");
        asynTaskLoaderResponse.setResultSet("CODE", model.getResponseCode());
        asynTaskLoaderResponse.setResultSet("MESSAGE", model.getResponseMessage());
        asynTaskLoaderResponse.setResultSet("RESPONSE", model);

      } else {
        // The body is never read on this path, so it is closed here to release the connection.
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
