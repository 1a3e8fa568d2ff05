/*
 * Fetches accident information for the inherited request on a loader thread and records the
 * outcome in an AsynTaskLoaderResponse. On success it also stores the arrange part of the reply on
 * the PrimeLineApplication object. loadInBackground presets RESULT to ERROR and fixes the call
 * type to the accident detail constant whatever callType holds. getAccident then overwrites RESULT
 * with SUCCESS, HTTP_ERROR or EXCEPITON.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentInfomationResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

public class MainActivityGetAccidentAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityGetAccidentAsynTaskLoder(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();

		response.setResultSet("RESULT", "ERROR");
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL);

		getAccident(response);

		return response;
	}

	/**
	 * 事故情報取得APIのリクエスト送信・結果の設定
	 * @param response
	 * @return 常にfalse
	 */
	private boolean getAccident(AsynTaskLoaderResponse response) {
		try {
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				String json = httpResponse.body().string();
				Log.d("getAccident Response", json);
				AccidentInfomationResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, AccidentInfomationResponseModel.class);

				// SUCCESS is set before the arrange data is read and stored. If that later step
				// throws, the catch replaces RESULT and MESSAGE, but CODE and RESPONSE keep the
				// values set here.
				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);

				// 配車情報をアプリケーションに保持
				AccidentArrange accidentArrange = model.getData().getArrange();
				((PrimeLineApplication)context.getApplicationContext()).setAccidentArrange(accidentArrange);
			}
			else {
				// The body is closed unread so the connection is released, and CODE then carries
				// the HTTP status as text.
				httpResponse.body().close();
				response.setResultSet("RESULT", "HTTP_ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			// The catch covers sending, parsing and storing on the application object alike.
			// MESSAGE takes the exception message, which may be null.
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
		// The result is a constant false, and loadInBackground ignores it.
		return false;
	}

}
