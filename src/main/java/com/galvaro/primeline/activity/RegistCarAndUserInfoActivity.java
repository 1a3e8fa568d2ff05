/*
 * Lets the registered staff member pick a car, a contact phone number and a notification tablet,
 * then sends that choice to a server and stores it locally. setViewParts fills the three spinners
 * from the local SQLite database, preselecting entries whose keys match those saved in shared
 * preferences. The register button checks that all three are chosen and whether another device
 * holds the car, asking for confirmation if so, then saves the keys and restarts loader 0.
 * onCreateLoader builds the request from the current selections. When the server answers "00000",
 * onLoadFinished writes the choices into the first staff row and opens MainActivity. Car and phone
 * keys have the form "partner:code", and two helpers split them back apart.
 */
package com.galvaro.primeline.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.RegistCarAndUserInfoAsyncTaskLoaderActivity;
import com.galvaro.primeline.custom_parts.KeyValuePairArrayAdapter;
import com.galvaro.primeline.custom_parts.models.KeyValuePair;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.MobileDAO;
import com.galvaro.primeline.database.dao.PartnerDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.TabletDAO;
import com.galvaro.primeline.database.models.Car;
import com.galvaro.primeline.database.models.Mobile;
import com.galvaro.primeline.database.models.Partner;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.database.models.Tablet;
import com.galvaro.primeline.http.carandcontactinfomation.request.CarAndContactInfomationRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.util.List;

/**
 * 車両・連絡先登録画面 Activity
 */
public class RegistCarAndUserInfoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>, PrimeLineApplication.NotificationListener {
	static final String SEPARATER = ":";

	@BindView(R.id.regist_car_and_user_info_plain_text_staff_name_value)TextView staffName;
	@BindView(R.id.regist_car_and_user_info_plain_text_company_name_value)TextView companyName;
	@BindView(R.id.regist_car_and_user_info_spinner_car_type) Spinner carType;
	@BindView(R.id.regist_car_and_user_info_spinner_contact_infomation) Spinner contactInfomation;
	@BindView(R.id.regist_car_and_user_info_spinner_notification_destination) Spinner notificationDestination;

	@BindView(R.id.regist_car_and_user_info_button_regist) Button registButton;
	private Unbinder mUnbinder;

	/**
	 * Value of the "From" intent extra read in onCreate. The text "Login" makes the back key also
	 * finish this screen, and it chooses the registration log event rather than the car-change
	 * event.
	 */
	private String fromActivity;

	String TAG = this.getClass().getName();

	/**
	 * 戻るキー押下時はホーム画面へ移動する
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent evt)
	{
		// Only a key-down of the back key is handled. It starts the home launcher instead of
		// returning to the previous screen, and returning true stops the default back handling.
		if(evt.getAction() == KeyEvent.ACTION_DOWN)
		{
			int keyCode = evt.getKeyCode();
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					//キーコード戻るボタン動作
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(i);
					// When opened from login this screen is also finished; otherwise it stays in
					// the task behind the home screen.
					if(fromActivity.equals("Login")){
						finish();
					}
					return true;
			}
		}
		return super.dispatchKeyEvent(evt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		//タイトル部分のアイコンを変更
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setIcon(R.drawable.titile_icon);
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		setContentView(R.layout.activity_register_car_and_user_info);
		// Binding must follow setContentView so the views exist, and setViewParts below needs the
		// bound spinners and text views.
		mUnbinder = ButterKnife.bind(this);
		setViewParts();

		fromActivity = getIntent().getStringExtra("From");

		//通知受信時のリスナーを登録
		((PrimeLineApplication)getApplicationContext())
				.addNotificationListener(this);
	}

	/**
	 * 起動時
	 */
	@Override
	public void onResume() {
		super.onResume();
		addAppLog(ApplicationUtil.APP_LOG_EVENT_REGISTCAR_ACTIBITY_ONRESUME, "", "");
	}

	/**
	 * 一時停止時
	 */
	@Override
	public void onPause() {
		super.onPause();
		addAppLog(ApplicationUtil.APP_LOG_EVENT_REGISTCAR_ACTIBITY_ONPAUSE, "", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view bindings. Removing the listener stops the application from calling
		// back into this destroyed activity.
		mUnbinder.unbind();
		((PrimeLineApplication)getApplicationContext())
				.removeNotificationListener(this);
	}

	@Override
	public void onNotify() {
		// Runs when the application reports a notification, and closes the current alert dialog.
		dismissAlertDialog();
	}

	/**
	 * 車両・連絡先登録ボタン押下イベント
	 */
	@OnClick(R.id.regist_car_and_user_info_button_regist)
	void registCarAndUserInfo() {
		KeyValuePair selectedCarType, selectedContactInfomation, selectedNotificationDestination;
		Staff regstedStaff = getStaff();
		// 選択した項目を取得
		selectedCarType = (KeyValuePair)carType.getSelectedItem();
		selectedContactInfomation = (KeyValuePair)contactInfomation.getSelectedItem();
		selectedNotificationDestination = (KeyValuePair)notificationDestination.getSelectedItem();

		// Selections are kept in fields because the override dialog's OK handler runs later and
		// saves these same items.
		carTypeSelectedItem = selectedCarType;
		contactInfomationSelectedItem = selectedContactInfomation;
		notificationDestinationSelectedItem = selectedNotificationDestination;


		// 選択した項目を保存する
		if (!(carTypeSelectedItem.getValue().isEmpty() ||
				contactInfomationSelectedItem.getValue().isEmpty() ||
				notificationDestinationSelectedItem.getValue().isEmpty())) {

			// 車種コードを検索キーに車両マスター検索
			Car selectedCar = new Car();
			// The leading blank entry of each spinner has an empty value, so the check above
			// rejects any spinner left unchosen. A chosen car key such as "TT:111" gives car code
			// 111 and partner code TT for the lookup.
			selectedCar.setCarCd(getValueFromAdapterKey(carTypeSelectedItem.getKey()));
			selectedCar.setPartnerCd(getPartnerCodeAdapterKey(carTypeSelectedItem.getKey()));
			Car carInfo = getCar(selectedCar);

			// 選択した車両が利用中かチェックする
			if ((carInfo.getUseDeviceId().isEmpty()) || (carInfo.getUseDeviceId().equals(regstedStaff.getDeviceId()))) {
				// The car is free (empty device id) or already held by this staff member's device,
				// so the choice is saved and the request is sent without asking.
				saveRegisterCarAndUserInfo(carTypeSelectedItem, contactInfomationSelectedItem, notificationDestinationSelectedItem);
				startAsynTaskLoader(new Bundle());
			}else{
				// 利用中の場合は登録するか確認する
				showMessageOverrideCar("選択した車両を利用中の端末がいますが登録しますか？");
			}
		}else{
			showAlert(this, "エラー", "登録情報を選択してください。");
		}
	}

	/**
	 * AsynTaskLoaderスタート
	 */
	public void startAsynTaskLoader(Bundle bundle){
		showProgressDialogStyleSpinner();

		try{
			// restartLoader with id 0 drops any earlier loader, so onCreateLoader builds a fresh
			// request. The register button is disabled afterwards and re-enabled only in
			// onLoadFinished.
			getLoaderManager().restartLoader(0, new Bundle(), this);
		}
		catch(Exception e){
			Log.d(TAG, e.getMessage());
			e.printStackTrace();
		}

		//ダブルタップ防ぐ
		registButton.setEnabled(false);
	}

	@Override
	public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle args) {

		// The request reads the spinners when the loader is created, so it uses the selections
		// current at that moment.
		CarAndContactInfomationRequestModel carAndContactInfomationRequestModel = CreateCarAndContactInfomationRequest();

		RegistCarAndUserInfoAsyncTaskLoaderActivity registCarAndUserInfoAsyncTaskLoaderActivity =
				new RegistCarAndUserInfoAsyncTaskLoaderActivity(getApplicationContext(), carAndContactInfomationRequestModel);

		// forceLoad starts the background work right away.
		registCarAndUserInfoAsyncTaskLoaderActivity.forceLoad();

		return registCarAndUserInfoAsyncTaskLoaderActivity;
	}

	@Override
	public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse response) {
		dismissProgressDialogStyleSpinner();
		
		// ステータスコードを取得
		String statusCode = response.getResultSet("CODE");
		// Re-enabled on every outcome, undoing the disable in startAsynTaskLoader.
		registButton.setEnabled(true);
		// RESULT "SUCCESS" with CODE "00000" means registered, and "90001" means authentication
		// failed and logs the user out. Any other code shows a registration error.
		if(response.getResultSet("RESULT").equals("SUCCESS")){
			if(response.getResultSet("CODE").equals("00000")){
					// スタッフ情報を更新してMainへ画面遷移
					updateStaff();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					// The logged event depends on the source screen: coming from login counts as
					// registration, anything else as a car change.
					addAppLog(fromActivity.equals("Login")?ApplicationUtil.APP_LOG_EVENT_REGISTCAR:ApplicationUtil.APP_LOG_EVENT_CHANGECAR, statusCode, "");
					finish();
			}else if(response.getResultSet("CODE").equals("90001")){
				addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, statusCode, "");
				showErrorMessagedoLogout("エラー", "認証に失敗しました。");
			}else {
				showAlert(this, "エラー", "車両情報登録に失敗しました。");
			}
		}else if(response.getResultSet("RESULT").equals("HTTP_ERROR")){
			// "HTTP_ERROR" and "EXCEPITON" show the same communication error. Any other RESULT
			// value shows nothing, but the button is already re-enabled.
			showAlert(this, "エラー", "通信に失敗しました。");
		}else if(response.getResultSet("RESULT").equals("EXCEPITON")){
			showAlert(this, "エラー", "通信に失敗しました。");
		}
	}

	@Override
	public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {

	}

	/**
	 * 画面データ設定
	 */
	private void setViewParts() {
		// 車両タイプを復元
		SharedPreferences savedValue = getApplicationContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Activity.MODE_MULTI_PROCESS);

		// The saved keys have the same formats as the adapter keys built below: "partner:carCd",
		// "partner:tel", and the bare tablet device id.
		String savedCarType = savedValue.getString("carTypeKey", "");
		String savedContactInfomation = savedValue.getString("mobileTypeKey", "");
		String savedNotificationDestination = savedValue.getString("tabletTypeKey", "");

		try {
			// データベースオープン
			TSQMobileDBOpenHelper dbHelper = new TSQMobileDBOpenHelper(
					getApplicationContext(),
					"tsq_mobile",
					null,
					DBUtil.DB_VERSION);

			// 書き込み可能データベースオブジェクト取得
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			// 登録済みのスタッフを取得
			StaffDAO staffDao = new StaffDAO(db);
			List<Staff> staffData = staffDao.FindAll();
			// Only the first stored staff row is read.
			Staff staff = staffData.get(0);

			// 登録されている社員情報を設定
			staffName.setText(staff.getUserName());
			staffName.setLayoutParams(fillContents());
			staffName.setEllipsize(TextUtils.TruncateAt.END);

			// 部署名検索キー設定
			Partner searchParner = new Partner();
			searchParner.setCollectingPartnerCd(staff.getCollectingPartnerCd());
			searchParner.setPartnerCd(staff.getPartnerCd());

			PartnerDAO partnerDao = new PartnerDAO(db);
			// The partner is looked up by the staff member's collecting partner code and partner
			// code, and only its name is shown.
			Partner selectedPartner = partnerDao.findbyId(searchParner);
			// 部署名
			companyName.setText(selectedPartner.getPartnerName());
			companyName.setLayoutParams(fillContents());
			companyName.setEllipsize(TextUtils.TruncateAt.END);

			KeyValuePairArrayAdapter carTypeAdapter = new KeyValuePairArrayAdapter(this, R.layout.spiner_layout);
			KeyValuePairArrayAdapter contactInfomationAdapter = new KeyValuePairArrayAdapter(this, R.layout.spiner_layout);
			KeyValuePairArrayAdapter notificationDestinationAdapter = new KeyValuePairArrayAdapter(this, R.layout.spiner_layout);

			// 車両マスタを検索してアダプターにセット
			CarDAO carDao = new CarDAO(db);
			String id = "";
			int selectedIdCarType = 0;
			int position = 1;
			// Position 0 holds a blank entry, so list positions start at 1. A car whose key equals
			// the saved key becomes the initial selection; otherwise the blank entry stays
			// selected. For example, if saved "TT:111" matches the second car listed, position 2
			// is selected.
			carTypeAdapter.add(new KeyValuePair("",""));
			// Only cars belonging to the staff member's partner are listed.
			for (Car car : carDao.FindPartnerCode(staff.getPartnerCd())) {
				id = car.getPartnerCd() + ":" + car.getCarCd();
				carTypeAdapter.add(new KeyValuePair(id ,car.getCarName()));
				if (savedCarType.equals(id)) selectedIdCarType = position;
				position++;
			}

			// 画面表示に車種セットアダプター設定
			carType.setAdapter(carTypeAdapter);
			carType.setSelection(selectedIdCarType);
			carType.setLayoutParams(fillContents());
			carType.setPadding(6, 6, 6, 6);

			// 携帯マスタを検索してアダプターにセット
			MobileDAO mobileDao = new MobileDAO(db);
			id = "";
			int selectedIdContactInfomation = 0;
			position = 1;
			contactInfomationAdapter.add(new KeyValuePair("",""));
			// The phone number is shown as the text, and the key adds the partner code in front of
			// it.
			for (Mobile mobile : mobileDao.FindPartnerCode(staff.getPartnerCd())) {
				id = mobile.getPartnerCd() + ":" + mobile.getMobileTel();
				contactInfomationAdapter.add(new KeyValuePair(id , mobile.getMobileTel()));
				if (savedContactInfomation.equals(id)) selectedIdContactInfomation = position;
				position++;
			}

			// 画面表示に連絡先セットアダプター設定
			contactInfomation.setAdapter(contactInfomationAdapter);
			contactInfomation.setSelection(selectedIdContactInfomation);
			contactInfomation.setLayoutParams(fillContents());
			contactInfomation.setPadding(6, 6, 6, 6);

			// タブレットマスタを検索してアダプターにセット
			TabletDAO tabletDao = new TabletDAO(db);
			int selectedIdNotificationDestination = 0;
			position = 1;
			notificationDestinationAdapter.add(new KeyValuePair("",""));
			// All tablets are listed regardless of partner. The key is the device id alone, with
			// no partner prefix, and the text is "name(deviceId)".
			for (Tablet tablet: tabletDao.FindAll()) {
				notificationDestinationAdapter.add(new KeyValuePair(tablet.getDeviceId(), String.format("%s(%s)",tablet.getUserName(), tablet.getDeviceId())));
				if (savedNotificationDestination.equals(tablet.getDeviceId())) selectedIdNotificationDestination = position;
				position++;
			}
			// 画面表示に通知先セットアダプター設定
			notificationDestination.setAdapter(notificationDestinationAdapter);
			notificationDestination.setSelection(selectedIdNotificationDestination);
			notificationDestination.setLayoutParams(fillContents());
			notificationDestination.setPadding(6, 6, 6, 6);
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * アダプターキーから値部分を取得
	 *
	 * @param key
	 *            例　TT:111
	 * @return 111　を返す
	 */
	private String getValueFromAdapterKey(String key) {
		// Splitting "TT:111" on the colon gives ["TT","111"], and index 1 is returned. Any further
		// colon-separated parts are dropped.
		final String separater=":";

		String []keyParts = key.split(separater);
		return keyParts[1];

	}

	/**
	 * アダプターキーからパートナーコード部分を取得
	 *
	 * @param key
	 *            例　TT:111
	 * @return TT　を返す
	 */
	private String getPartnerCodeAdapterKey(String key) {
		// Index 0 is the partner code, so "TT:111" gives "TT".
		String []keyParts = key.split(":");
		return keyParts[0];
	}
	
	/**
	 * 車両・連絡先更新APIリクエストデータ作成
	 */
	private CarAndContactInfomationRequestModel CreateCarAndContactInfomationRequest() {
		KeyValuePair selectedCarType, selectedContactInfomation, selectedNotificationDestination;
		Staff staff = getStaff();

		// 選択した項目を取得
		selectedCarType = (KeyValuePair) carType.getSelectedItem();
		selectedContactInfomation = (KeyValuePair) contactInfomation.getSelectedItem();
		selectedNotificationDestination = (KeyValuePair) notificationDestination.getSelectedItem();

		// Uses method "get" and the API URL from string resources. The token, device id and user
		// id come from the stored staff row.
		CarAndContactInfomationRequestModel data = new CarAndContactInfomationRequestModel(
				"get",
				getString(R.string.url_carandcontactinfomation_api),
				getApplicationContext());

		data.setToken(staff.getToken());
		data.setDeviceId(staff.getDeviceId());
		data.setUserId(staff.getUserId());

		data.setCarCd(getValueFromAdapterKey(selectedCarType.getKey()));
		data.setMobileTel(getValueFromAdapterKey(selectedContactInfomation.getKey()));
		// The push device id is the tablet key as it is, since tablet keys carry no partner
		// prefix.
		data.setPushDeviceId(selectedNotificationDestination.getKey());

		data.setCarPartnerCd(getPartnerCodeAdapterKey(selectedCarType.getKey()));
		data.setTelPartnerCd(getPartnerCodeAdapterKey(selectedContactInfomation.getKey()));
		return data;
	}

	/**
	 * Selections captured at the last register press, read by the override dialog's OK handler.
	 */
	KeyValuePair carTypeSelectedItem, contactInfomationSelectedItem, notificationDestinationSelectedItem;
	/**
	 * スタッフマスタ更新
	 */
	private boolean updateStaff() {
		SQLiteDatabase db = null;
		KeyValuePair selectedCarType, selectedContactInfomation, selectedNotificationDestination;
		// The values written come from the spinners' current selections, not from the fields
		// above.
		selectedCarType = (KeyValuePair) carType.getSelectedItem();
		selectedContactInfomation = (KeyValuePair) contactInfomation.getSelectedItem();
		selectedNotificationDestination = (KeyValuePair) notificationDestination.getSelectedItem();
		try{
			// データベースオープン
			TSQMobileDBOpenHelper dbHelper = new TSQMobileDBOpenHelper(
					getApplicationContext(),
					"tsq_mobile",
					null,
					DBUtil.DB_VERSION);

			// 書き込み可能データベースオブジェクト取得
			db = dbHelper.getWritableDatabase();
			
			// 登録済みのスタッフを取得
			StaffDAO staffDao = new StaffDAO(db);

			List<Staff> staffData = staffDao.FindAll();
			Staff staff = staffData.get(0);

			// Only the update runs inside the transaction. setTransactionSuccessful lets
			// endTransaction commit it; if an exception skips that call, the update is rolled
			// back.
			db.beginTransaction();

			staff.setCarCd(getValueFromAdapterKey(selectedCarType.getKey()));
			staff.setCarPartnerCd(getPartnerCodeAdapterKey(selectedCarType.getKey()));
			staff.setMobileTel(getValueFromAdapterKey(selectedContactInfomation.getKey()));
			staff.setTelPartnerCd(getPartnerCodeAdapterKey(selectedContactInfomation.getKey()));
			staff.setNotificationDeviceId(selectedNotificationDestination.getKey());
			
			staffDao.update(staff);

			db.setTransactionSuccessful();

		}catch (Exception e){
			e.getMessage();
		}
		 finally {
			db.endTransaction();
			db.close();
		}

		// Returns true whatever happened above.
		return true;
	}


	/**
	 * 車両・連絡先登録画面で車両サービス選択情報を保存する メインActivityで車両・連絡先登録画面の選択情報を使用するので
	 *
	 * @param selectedCarType
	 * @param selectedContactInfomation
	 * @param selectedNotificationDestination
	 */
	private void saveRegisterCarAndUserInfo(
			final KeyValuePair selectedCarType,
			final KeyValuePair selectedContactInfomation,
			final KeyValuePair selectedNotificationDestination
	) {

		SharedPreferences saveData = getApplicationContext().getSharedPreferences(
				ApplicationUtil.SHAREDPREFERENCES_FILE_NAME,
				Activity.MODE_MULTI_PROCESS
		);

		SharedPreferences.Editor editor = saveData.edit();
		// These are the keys setViewParts compares against to restore the selections the next time
		// the screen opens.
		editor.putString("carTypeKey", selectedCarType.getKey());
		editor.putString("mobileTypeKey", selectedContactInfomation.getKey());
		editor.putString("tabletTypeKey", selectedNotificationDestination.getKey());
		// commit writes synchronously, so the preferences are stored before the caller starts the
		// loader.
		editor.commit();
	}

	/**
	 * 選択した車両が利用中の場合に登録するか確認するダイアログを表示する
	 */
	public void showMessageOverrideCar(String message){

		// ダイアログの作成
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(message);		// 表示するテキストをセット

		//　OKの処理作成
		dialog.setPositiveButton("OK", new showAsynTackResultMessageDialogListener());
		// Both buttons share one listener, which acts only on OK, so cancel just closes the
		// dialog. The dialog cannot be cancelled, so the user must press one of them.
		dialog.setNegativeButton("キャンセル", new showAsynTackResultMessageDialogListener());
		dialog.setCancelable(false);

		// The shown dialog is kept in the inherited alertDialog field.
		alertDialog = dialog.show();


	}
	/**
	 * OK repeats the path taken when the car is free, using the selections stored by
	 * registCarAndUserInfo.
	 */
	class showAsynTackResultMessageDialogListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int button)
		{
			// OKボタンが押下された場合
			if(button == DialogInterface.BUTTON_POSITIVE)
			{
				saveRegisterCarAndUserInfo(carTypeSelectedItem, contactInfomationSelectedItem, notificationDestinationSelectedItem);
				startAsynTaskLoader(new Bundle());
			}
		}
	}

	/**
	 * テーブルレイアウトを設定
	 */
	private TableRow.LayoutParams fillContents() {
		// Makes each table-row cell fill its space with weight 1 and 6-pixel margins. A new
		// instance is built for each view that uses it.
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 1.0f);

		params.setMargins(6, 6, 6, 6);
		return params;
	}
}
