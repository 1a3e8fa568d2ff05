/*
 * Runs the master download API call for the inherited request in the background and reports the
 * outcome in an AsynTaskLoaderResponse. loadInBackground presets RESULT to ERROR and fixes the
 * master download call type whatever callType holds. postMasterDownload then overwrites RESULT,
 * CODE, MESSAGE and RESPONSE from the parsed MasterDownloadResponseModel, the HTTP status or a
 * caught exception.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.http.masterdownload.response.MasterDownloadResponseModel;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * マスターダウンロードAPIアクセスを行う非同期処理
 */
public class MainActivityMasterdownloadtAsynTaskLoder extends BaseActivityAsynTaskLoader {

	public MainActivityMasterdownloadtAsynTaskLoder(Context context) {
		super(context);
	}

	@Override
	public AsynTaskLoaderResponse loadInBackground() {
		Log.d("TAG", String.valueOf(callType));
		
		AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
		
		response.setResultSet("RESULT", "ERROR");
		
		//成否に関わらず、無条件で「2」をセットする
		response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_MASTER_DOWNLOAD);
		//マスターダウンロードアクセス
		postMasterDownload(response);

		return response;
	}

	/**
	 * マスターダウンロードAPIアクセス
	 */
	private void postMasterDownload(AsynTaskLoaderResponse response) {
		try {
			// APIサーバーへPOST
			Response httpResponse = this.post(request);
			if (httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK) {
				// string() reads and closes the body, and the parsed model is handed to the caller
				// under RESPONSE.
				String json = httpResponse.body().string();
				MasterDownloadResponseModel model = JSONUtils.ConvertJSONtoJavaObject(json, MasterDownloadResponseModel.class);
				response.setResultSet("RESULT", "SUCCESS");
				response.setResultSet("CODE", model.getResponseCode());
				response.setResultSet("MESSAGE", model.getResponseMessage());
				//API送信結果を設定
				response.setResultSet("RESPONSE", model);
			}
			else {
				httpResponse.body().close();
				// A non-200 status is reported as ERROR, the same value as the preset, not
				// HTTP_ERROR as in the cancel and logout loaders. The status text goes in CODE.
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
