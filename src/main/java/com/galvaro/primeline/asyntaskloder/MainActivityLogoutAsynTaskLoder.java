/*
 * Calls the logout API in the background for the inherited request and reports the result in an
 * AsynTaskLoaderResponse. loadInBackground presets RESULT to ERROR and fixes the call type to the
 * logout constant. postLogout then overwrites RESULT with SUCCESS, HTTP_ERROR or EXCEPITON and
 * fills CODE, MESSAGE and RESPONSE from the parsed LogoutResponseModel or the HTTP status.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;

import com.galvaro.primeline.http.logout.response.LogoutResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * ログアウトAPIアクセスを行う非同期処理
 */
public class MainActivityLogoutAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityLogoutAsynTaskLoder(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();

		response.setResultSet("RESULT", "ERROR");
		
		//成否に関わらず、無条件で「1」をセットする
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_LOGOUT);
		//ログアウトAPIアクセス
		postLogout(response);

		return response;
	}

	/**
	 * ログアウトAPIアクセス
	 */
	private void postLogout(AsynTaskLoaderResponse response) {
		// Any exception from sending or parsing is caught, so a response is always returned.
		// MESSAGE then holds the exception message, which can be null.
		try {
			// APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				String json = httpResponse.body().string();
				LogoutResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, LogoutResponseModel.class);

				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
			}
			else {
				// Closing the unread body releases the connection. CODE becomes the status as
				// text, so 500 gives "500".
				httpResponse.body().close();
				response.setResultSet("RESULT", "HTTP_ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
	}
}
