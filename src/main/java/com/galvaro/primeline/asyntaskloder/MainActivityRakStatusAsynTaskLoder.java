/*
 * Sends a status to the RAK endpoint in the background, authenticating with an API key header
 * instead of an access token. loadInBackground presets a successful result and the RAK call type.
 * postRakStatus overwrites that result with HTTP_ERROR or EXCEPITON when the post fails. The
 * createPostRequestWithToken override builds the request with the key given to the public
 * constructor.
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
 * ステータス送信（RAKステータス送信）の非同期処理
 */
public class MainActivityRakStatusAsynTaskLoder extends BaseActivityAsynTaskLoader {

	private String rakApiKey;
	String TAG = "MainActivityRakStatusAsynTaskLoder";
	
	/**
	 * Being private, this constructor leaves the keyed constructor as the only way for outside
	 * code to build the loader. It passes a null context.
	 */
	private MainActivityRakStatusAsynTaskLoder() {
		super(null);
	}

	public MainActivityRakStatusAsynTaskLoder(Context context, String rakApiKey) {
		super(context);
		this.rakApiKey = rakApiKey;
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d(TAG, String.valueOf(callType));
		Log.d(TAG, "---RakStatusSendStart---");
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
		// Preset to success with an empty MESSAGE. A 200 reply keeps MESSAGE empty, because only
		// the failure branches set it.
		response.setResultSet("RESULT", "SUCCESS");
		response.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);
		response.setResultSet("MESSAGE", "");
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_STATUS);
		
		//RAKステータス送信APIアクセス
		postRakStatus(response);

		return response;
	}

	/**
	 * RAKステータス送信APIアクセス
	 * 
	 * @return 送信に成功した場合true
	 */
	private boolean postRakStatus(AsynTaskLoaderResponse response) {
		boolean isSuccess = false;
		try {
			Response httpResponse = this.post(request);
			if(ApplicationUtil.RAK_DEBUG){
				// With RAK_DEBUG on, string() consumes the body for the toast. The close that
				// follows runs in both modes.
				this.showToast("RakStatus: " + httpResponse.code() + " : " + httpResponse.body().string());
			}
			httpResponse.body().close();
			
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", APIUtil.API_STATUS_CODE_SUCCESS);
				isSuccess = true;
			}
			else {
				response.setResultSet("RESULT", "HTTP_ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			if(ApplicationUtil.RAK_DEBUG){
				this.showToast("RakStatus Error: " + e.getMessage());
			}
			
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
		// The result is true only for status 200, and loadInBackground ignores it.
		return isSuccess;
	}
	
	/**
	 * HTTPリクエストを生成する。(アクセストークンは使用しない)
	 * RAK用にHeaderを設定
	 * @param url APIのエンドポイント
	 * @param apiToken アクセストークン（未使用）
	 * @param requestBodyJSON リクエストボディ
	 * @return リクエスト
	 */
	@Override
	protected Request createPostRequestWithToken(HttpUrl url,
			String apiToken, RequestBody requestBodyJSON) {
		// apiToken is ignored, and the key passed to the constructor goes in the x-api-key header.
		return new Request.Builder()
		.addHeader("x-api-key", rakApiKey)
		.url(url)
		.post(requestBodyJSON)
		.build();
	}
}
