/*
 * Posts the inherited request to the dispatch cancel API on a loader thread and reports the
 * outcome in an AsynTaskLoaderResponse under the keys RESULT, CODE, MESSAGE and RESPONSE.
 * loadInBackground presets RESULT to ERROR and fixes the call type whatever callType holds.
 * cancelArrange then overwrites RESULT with SUCCESS, HTTP_ERROR or EXCEPITON, depending on the
 * HTTP status or a thrown exception.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.cancel.response.CancelResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * 配車キャンセルAPIのAPI送信を行う非同期処理
 */
public class MainActivityCancelAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityCancelAsynTaskLoder(Context context){
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();

		response.setResultSet("RESULT", "ERROR");
		
		//成否に関わらず、無条件で「12」をセットする
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_CANCEL_ARRANGE);
		Log.d(TAG,"ASYN_TASK_LODER_TYPE_CANCEL_ARRANGE");

		cancelArrange(response);
		
		return response;
	}

	/**
	 * 配車キャンセルAPIのリクエスト作成・送信・結果の設定
	 * @param response
	 * @return 常にfalse
	 */
	private boolean cancelArrange(AsynTaskLoaderResponse response) {
		// Any exception from sending, reading or parsing ends in the catch, so the loader always
		// returns a response.
		try {
			//APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				// string() reads the whole body and closes it, so only the error branch needs an
				// explicit close.
				String json = httpResponse.body().string();
				CancelResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, CancelResponseModel.class);

				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
			}
			else {
				// The body is closed unread so the connection is released. CODE holds the status
				// as text, so 503 becomes "503".
				httpResponse.body().close();
				response.setResultSet("RESULT", "HTTP_ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
		// The result is a constant false, and loadInBackground ignores it.
		return false;
	}

}
