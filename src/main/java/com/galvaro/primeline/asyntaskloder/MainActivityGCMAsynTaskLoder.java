/*
 * Sends the inherited request to the device information update API in the background and reports
 * the outcome in an AsynTaskLoaderResponse. loadInBackground presets RESULT to ERROR and copies
 * the inherited callType onto the response. postSubScription then overwrites RESULT, CODE, MESSAGE
 * and RESPONSE from the parsed SubscriptionResponseModel, the HTTP status or a caught exception.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.subscription.response.SubscriptionResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * GCM端末情報更新APIアクセスを行う非同期処理
 */
public class MainActivityGCMAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityGCMAsynTaskLoder(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();

		response.setResultSet("RESULT", "ERROR");
		// 成否に関わらず、呼び出し種別をそのままセットする
		response.setCallType(callType);
		//端末情報更新APIアクセス
		postSubScription(response);

		return response;
	}

	/**
	 * 端末情報更新APIアクセス
	 */
	private void postSubScription(AsynTaskLoaderResponse response) {
		// A network error or a body that fails to parse lands in the catch, where MESSAGE takes
		// the exception message, which can be null.
		try {
			// APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				String json = httpResponse.body().string();
				SubscriptionResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json,SubscriptionResponseModel.class);

				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
			} else {
				httpResponse.body().close();
				// A non-200 reply sets RESULT to ERROR, the same value as the preset. Only the
				// status text in CODE, such as "404", marks it as an HTTP failure.
				response.setResultSet("RESULT", "ERROR");
				response.setResultSet("CODE",String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE","\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
	}
}
