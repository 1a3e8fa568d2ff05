/*
 * Posts one location to the API at url_rak_location_api and reports success as a boolean.
 * sendLocation validates the input, stamps the send date, builds the model through
 * createLocationDataRequestModel and calls the inherited post. That call uses the overridden
 * createPostRequestWithToken to attach the API key header. Debug toasts go to the main thread
 * through handler.
 */
package com.galvaro.primeline.services.RegularNotification.rak;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.galvaro.primeline.R;
import com.galvaro.primeline.database.models.RakLocationInfo;
import com.galvaro.primeline.http.locationdata.request.RakLocationDataRequestModel;
import com.galvaro.primeline.services.RegularNotification.HttpRequest;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RakLocationHttpRequest extends HttpRequest {

	/**
	 * Shared by every instance; the pattern gives local time to the second.
	 */
	private static SimpleDateFormat sdf =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private String TAG = getClass().getName();
	private Context context;
	private String rakApiKey;
	private Handler handler;

	// デフォルトコンストラクタは非公開
	private RakLocationHttpRequest() {

	}

	public RakLocationHttpRequest(Context applicationContext, int rakApiTimeout, String rakApiKey) {
		// The timeout is handed to the HttpRequest superclass.
		super(rakApiTimeout);
		this.context = applicationContext;
		this.rakApiKey = rakApiKey;
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns true only for HTTP 200; invalid input, any other status or any exception gives
	 * false.
	 */
	public boolean sendLocation(RakLocationInfo info) {

		// rakLocationInfoの内容に不備があった場合はfalseを返す
		if(!validate(info)) {
			return false;
		}

		// This writes into the caller's object, so the send date must be set before the model
		// copies it.
		info.setSendDate(sdf.format(new Date()));

		RakLocationDataRequestModel rakLocationDataRequestModel
				= createLocationDataRequestModel(info);

		Response response = null;

		Log.d("LocationSend", "---");

		try {
			response = post(rakLocationDataRequestModel);

			if(ApplicationUtil.RAK_DEBUG) {
				// Reading the body here consumes it before the close below.
				showToast("RakLocation: " + response.code() + " : "
						+ response.body().string());
			}
			response.body().close();

			if(response.code() == APIUtil.HTTP_STATUS_CODE_OK) {

				Log.d(TAG, "Rak Location Send SUCCESS");

				return true;

			} else {

				Log.d(TAG, "Rak Location Send FAILED");

				return false;
			}

		// 送信不可・中断・タイムアウトの場合
		} catch (Exception e) {

			Log.d(TAG, "Rak Location Send FAILED");

			if(ApplicationUtil.RAK_DEBUG) {
				showToast("RakLocation Error: " + e.getMessage());
			}

			return false;
		}

	}


	public RakLocationDataRequestModel createLocationDataRequestModel(
			RakLocationInfo rakLocationInfo) {

		RakLocationDataRequestModel model = new RakLocationDataRequestModel(APIUtil.METHOD_POST
				, context.getString(R.string.url_rak_location_api), context);

		// API動作検証用オプションがOFFの場合

		if(!ApplicationUtil.RAK_ERROR) {

			model.setReceptionNo(rakLocationInfo.getReceptionNo());
			model.setSendDate(rakLocationInfo.getSendDate());
			model.setLocation(rakLocationInfo.getLocation());
		}

		if(ApplicationUtil.RAK_DEBUG) {
			showToast(model.getJsonString());
		}

		return model;
	}

	/**
	 * Location must be non-null and non-empty, but the reception number is checked only for null,
	 * so an empty one passes.
	 */
	private boolean validate(RakLocationInfo rakLocationInfo) {

		// rakLocationInfoがnullの場合
		if (rakLocationInfo == null
			// locationがnullまたは空の場合
			|| rakLocationInfo.getLocation() == null
			|| rakLocationInfo.getLocation().isEmpty()
			// receptionNoがnullの場合
			|| rakLocationInfo.getReceptionNo() == null) {
			return false;
		}

		return true;
	}

	/**
	 * The token argument is not used: the request carries the API key header with the URL and body
	 * instead.
	 */
	@Override
	protected Request createPostRequestWithToken(HttpUrl url, String token, RequestBody body) {

		return new Request.Builder()
				.addHeader(APIUtil.HTTP_HEADER_KEY_RAK_API_KEY, rakApiKey)
				.url(url)
				.post(body)
				.build();
	}

	// for DEBUG
	private void showToast(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, str, Toast.LENGTH_LONG).show();
			}
		});
	}
}
