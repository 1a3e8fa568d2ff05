/*
 * Searches user vehicle information for the inherited request in the background and reports the
 * outcome in an AsynTaskLoaderResponse. loadInBackground picks the response call type from the
 * inherited callType. postSearchMemberCar then fills RESULT, CODE, MESSAGE and RESPONSE, and on
 * success also stores the raw JSON.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.searchmembercar.response.SearchMemberCarResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * ユーザ車両情報検索APIアクセスを行う非同期処理
 */
public class MainActivitySearchMemberCar extends BaseActivityAsynTaskLoader {

	public MainActivitySearchMemberCar(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
		
		response.setResultSet("RESULT", "ERROR");
		
		// Only the accident search constant is passed through. Any other callType value, whatever
		// it is, is reported as the self search type.
		if(callType == ApplicationUtil.ASYN_TASK_LODER_TYPE_SEARCH_MEMBER_CAR_ACCIDENT ){

			response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_SEARCH_MEMBER_CAR_ACCIDENT);
		}
		else{
			response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_SEARCH_MEMBER_CAR_SELF);
		}
		
		//ユーザー車両情報検索アクセス
		postSearchMemberCar(response);

		return response;
	}

	/**
	 * ユーザー車両情報検索APIアクセス
	 */
	private void postSearchMemberCar(AsynTaskLoaderResponse response) {
		try {
			// APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				String json = httpResponse.body().string();
				SearchMemberCarResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, SearchMemberCarResponseModel.class);
				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
				// The raw JSON text is stored next to the parsed model, so the caller receives
				// both.
				response.setResultSet("JSON", json);
			}
			else {
				httpResponse.body().close();
				// A non-200 status is reported as ERROR, the same value as the preset, with the
				// status text in CODE.
				response.setResultSet("RESULT", "ERROR");
				response.setResultSet("CODE", String.valueOf(httpResponse.code()));
				response.setResultSet("MESSAGE", "\u901a\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			}
		} catch (Exception e) {
			// Network and parse failures end here. MESSAGE takes the exception message, which may
			// be null, and CODE stays unset.
			response.setResultSet("RESULT", "EXCEPITON");
			response.setResultSet("MESSAGE", e.getMessage());
		}
	}

}
