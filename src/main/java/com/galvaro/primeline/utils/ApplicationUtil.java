/*
 * Gathers, as static fields with no methods, the shared values the rest of the app reads: result
 * keys and loader type ids for background tasks, and numeric or digit-string codes for statuses,
 * arrangement types, push kinds and app-log events. It also holds user-facing Japanese texts for
 * dialogs, menus and notifications, several of them format templates, along with limits, timeouts
 * and stored-setting keys. Final primitive and String fields with constant initializers are
 * compile-time constants. Classes that read them copy the value at build time. The non-final
 * fields are ordinary mutable globals that any class in the process can reassign and read at run
 * time.
 */
package com.galvaro.primeline.utils;

/**
 * Has no behaviour, so every member is a static field. Editing a final String or int here needs
 * every class that reads it recompiled, because those values are inlined. A change to a non-final
 * field is seen at run time by all readers.
 */
public class ApplicationUtil {

	/**
	 * Key for a task outcome. The four strings that follow are the outcome values defined for it
	 * and are matched as exact text, so "EXCEPITON" has to be used exactly as spelled here.
	 */
	public static final String ASYN_TASK_LOADER_RESULT = "RESULT";
	public static final String ASYN_TASK_LOADER_RESULT_ERROR = "ERROR";
	public static final String ASYN_TASK_LOADER_RESULT_SUCCESS = "SUCCESS";
	public static final String ASYN_TASK_LOADER_RESULT_EXCEPTION = "EXCEPITON";
	public static final String ASYN_TASK_LOADER_RESULT_HTTP_ERROR = "HTTP_ERROR";
	/**
	 * Further keys that sit next to RESULT: a numeric code, the raw API response and a message
	 * text.
	 */
	public static final String ASYN_TASK_LOADER_RESULT_CODE = "CODE";
	public static final String ASYN_TASK_LOADER_API_RESPONSE = "RESPONSE";
	public static final String ASYN_TASK_LOADER_MESSAGE = "MESSAGE";

	/**
	 * Key whose value is one of the int loader types declared below, spelled with "LODER" in both
	 * the field name and the string.
	 */
	public static final String ASYN_TASK_LODER_TYPE = "LODER_TYPE";


	/**
	 * Neither final nor volatile, so both flags start as false and any class may flip them at run
	 * time.
	 */
	public static boolean RAK_DEBUG;
	public static boolean RAK_ERROR ;
	public static final String RAK_COOP = "RAK_COOP";

	/**
	 * Loader type ids run from 0 to 29 with no gaps and no repeats. A new type must take 30 or
	 * higher so that it cannot collide with an existing one.
	 */
	public static final int ASYN_TASK_LODER_TYPE_LOGIN = 0;
	public static final int ASYN_TASK_LODER_TYPE_LOGOUT = 1;
	public static final int ASYN_TASK_LODER_TYPE_MASTER_DOWNLOAD = 2;
	public static final int ASYN_TASK_LODER_TYPE_REGIST_CAR_AND_USER_INFO = 3;
	public static final int ASYN_TASK_LODER_TYPE_CHANGE_STATUS = 4;
	public static final int ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL = 5;
	public static final int ASYN_TASK_LODER_TYPE_ACCIDENT_INFO = 6;
	public static final int ASYN_TASK_LODER_TYPE_ACCIDENT_DETAIL_END = 7;
	public static final int ASYN_TASK_LODER_TYPE_CALL_RESULT_SUCCESS = 8;
	public static final int ASYN_TASK_LODER_TYPE_CALL_RESULT_FAILED = 9;
	public static final int ASYN_TASK_LODER_TYPE_FIN_ARRANGE = 10;
	public static final int ASYN_TASK_LODER_TYPE_PUT_TEMP_ARRANGE = 11;
	public static final int ASYN_TASK_LODER_TYPE_CANCEL_ARRANGE = 12;
	public static final int ASYN_TASK_LODER_TYPE_SEARCH_TEMP_ARRANGE = 13;
	public static final int ASYN_TASK_LODER_TYPE_GET_TEMP_ARRANGE = 14;
	public static final int ASYN_TASK_LODER_TYPE_LOCATION = 15;
	public static final int ASYN_TASK_LODER_TYPE_GCM_TYPE_AUTO = 16;
	public static final int ASYN_TASK_LODER_TYPE_GCM_TYPE_MANUAL = 17;
	public static final int ASYN_TASK_LODER_TYPE_GCM_UPDATE = 18;
	public static final int ASYN_TASK_LODER_TYPE_GCM_CANCEL = 19;
	public static final int ASYN_TASK_LODER_TYPE_LOCATION_BUFFER = 20;
	public static final int ASYN_TASK_LODER_TYPE_SEARCH_MEMBER_CAR_SELF = 21;
	public static final int ASYN_TASK_LODER_TYPE_SEARCH_MEMBER_CAR_ACCIDENT = 22;
	public static final int ASYN_TASK_LODER_TYPE_APP_LOG = 23;
	public static final int ASYN_TASK_LODER_TYPE_PUT_CONTACT = 24;
	public static final int ASYN_TASK_LODER_TYPE_PUT_PUSH_RESULT = 25;
	public static final int ASYN_TASK_LODER_TYPE_SEARCH_HISTORY_ARRANGEMENT = 26;
	public static final int ASYN_TASK_LODER_TYPE_RAK_STATUS = 27;
	public static final int ASYN_TASK_LODER_TYPE_RAK_IMAGE = 28;
	public static final int ASYN_TASK_LODER_TYPE_STARTUP_MESSAGE = 29;


	/**
	 * Refers to ARRANGE_TRANSFER_SEARCH_RESULT_MAX through its class name. A simple-name forward
	 * reference in a static initializer would not compile. Because the maximum is a constant
	 * variable, its value 100 is folded in at compile time rather than the default 0, giving
	 * "検索結果が100件以上あります。" followed by the retry lines.
	 */
	public static final String ERROR_MESSAGE_ARRANGE_TRANSFER_SEARCH_RESULT_OVER = "検索結果が"
			+ ApplicationUtil.ARRANGE_TRANSFER_SEARCH_RESULT_MAX + "件以上あります。"
			+ "\n検索条件を再設定して\n再度検索してください。\n";

	public static final String ERROR_MESSAGE_ARRANGE_TRANSFER_SEARCH_RESULT_ZERO = "条件に該当するデータがありません。"
			+ "\n検索条件を再設定して再度検索してください。\n";


	public static final String ERROR_MESSAGE_ARRANGE_CONECT_CHECK_MESSAGE = "連絡内容を入力してください。";
	/**
	 * The limit of 800 characters exists only inside this text. No constant in this class holds
	 * it, so any length check must be kept in step with the message by hand.
	 */
	public static final String ERROR_MESSAGE_ARRANGE_CONECT_CHECK_MESSAGE_LENGTH = "連絡内容は800文字以内にしてください。";


	public static final String ERROR_MESSAGE_COMMON_NETWORK_ERROR = "通信に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_MASTER_DOWNLOAD = "マスタデータが存在しません。";

	public static final String ERROR_MESSAGE_FATAL_LOGIN = "ログインに失敗しました。";
	public static final String ERROR_MESSAGE_LOGIN_AUTH_ERROR = "認証に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_LOGOUT = "ログアウトに失敗しました。";

	public static final String ERROR_MESSAGE_LOGIN_ERROR_GPS_SETTING = "GPSが有効になっていません。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_DEVICE_SETTING = "SIMカードが認識できません。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_PERMISSION_SETTING = "パーミッションが適切に設定されていません。";
	public static final String ERROR_NOTIFICATION_PERMISSION_SETTING = "通知が許可されていません。";


	public static final String ERROR_MESSAGE_LOGIN_ERROR_INPUT_DATA = "入力項目を設定してください。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_NO_REGKEY = "端末から情報を取得できませんでした。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_ACCOUNT_WARN = "パスワードの期限が迫っています。\nパソコンからパスワードを変更してください。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_ACCOUNT_DEAD = "パスワード有効期限が切れています。\nパソコンからパスワードを変更してください。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_MANY = "アカウントがロックされました。\nサンプルサポートまで\nお問い合わせください。";
	public static final String ERROR_MESSAGE_LOGIN_ERROR_MASTER_DOWNLOAD_FATAL = "マスタ情報のダウンロードに\n失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_SEARCH_TEMP_ARRANGE = "出動振替の検索に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_GET_TEMP_ARRANGE = "手配を取得できませんでした。";

	public static final String ERROR_MESSAGE_FATAL_REGIST_CAR_AND_USER_INFO = "車両情報登録に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_CHANGE_STATUS = "隊員ステータス更新に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_ACCIDENT_INFO = "手配情報取得に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_ACCIDENT_DETAIL_END_FIN = "作業完了に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_ACCIDENT_DETAIL_END_TEMP = "出動振替に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_CANCEL_ARRANGE = "手配キャンセルに失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_CALL_RESULT = "通話結果登録に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_RAK_IMAGE = "写真の取得に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_LOCATION = "位置情報が取得できていません。";
	public static final String ERROR_MESSAGE_FATAL_SUBSCRIPTION = "情報の更新に失敗しました。";

	public static final String ERROR_MESSAGE_FATAL_SUBSCRIPTION_AUTO = "手配応募に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_SUBSCRIPTION_AUTO2 = "自動手配の応募に失敗しました。";
	public static final String ERROR_MESSAGE_FATAL_SUBSCRIPTION_AlREADY = "他の隊員が手配を取得しました。";
	public static final String ERROR_MESSAGE_FATAL_SUBSCRIPTION_AUTO_CANCEL = "自動手配はキャンセルされました。";
	/**
	 * Unlike the messages around it, this text is not final, so it can be replaced at run time and
	 * is not inlined into readers.
	 */
	public static String ERROR_MESSAGE_FATAIL_STARTUP_MESSAGE = "メッセージの取得に失敗しました。";

	public static final String ERROR_MESSAGE_MAP_NO_TARGET = "条件に該当する車両がありません。";
	public static final String ERROR_MESSAGE_MAP_FATAL_SEARCH_ROOT = "ルート探索に失敗しました。";

	/**
	 * Non-final digit strings "1" to "4". GCM_KIND_* further down uses the same four digits in
	 * separate fields, so equal strings from the two groups do not imply the same meaning.
	 */
	public static String FCM_KBN_RECEIVE = "1";
	public static String FCM_KBN_SUBSCRIBER = "2";
	public static String FCM_KBN_LIMIT_OVER = "3";
	public static String FCM_KBN_NO_DIALOG = "4";

	/**
	 * Arrangement type codes are the strings "1" to "7", each distinct, and are compared as text
	 * rather than as numbers.
	 */
	public static final String ARRANGE_TYPE_CD_DELIVERY = "1";
	public static final String ARRANGE_TYPE_CD_SECONDE_DELIVERY = "2";
	public static final String ARRANGE_TYPE_CD_SPARE_CHANGE = "3";
	public static final String ARRANGE_TYPE_CD_DROP_TIRE = "4";
	public static final String ARRANGE_TYPE_CD_IN_LOCK = "5";
	public static final String ARRANGE_TYPE_CD_DERIVERY_GAS = "6";
	public static final String ARRANGE_TYPE_CD_JAMPPING = "7";


	/**
	 * Labels for the three buttons of the cancel dialog: call connected, not connected, and back.
	 */
	public static final String ARRANGE_CANCEL_DIALOG_BUTTON_CONNECT = "通話済み";
	public static final String ARRANGE_CANCEL_DIALOG_BUTTON_DISCONNECT = "不通";
	public static final String ARRANGE_CANCEL_DIALOG_BUTTON_BACK = "戻る";

	/**
	 * App-log event codes are non-final digit strings. They fall in separate bands: 1–2 for app
	 * start and end, and 100–130 plus 133 and 134 for user and push events, with 131 and 132
	 * unused. Each value is distinct.
	 */
	public static String APP_LOG_EVENT_START_APP = "1";
	public static String APP_LOG_EVENT_END_APP = "2";

	public static String APP_LOG_EVENT_LOGIN = "100";
	public static String APP_LOG_EVENT_LOGOUT = "101";

	public static String APP_LOG_EVENT_GET_ARRANGE_INFO_LOGIN = "102";
	public static String APP_LOG_EVENT_GET_ARRANGE_INFO_MANUAL_ARRANGE = "103";
	public static String APP_LOG_EVENT_GET_ARRANGE_INFO_AUTO_ARRANGE = "104";

	public static String APP_LOG_EVENT_REGISTCAR = "105";
	public static String APP_LOG_EVENT_CHANGECAR = "106";
	public static String APP_LOG_EVENT_STATUS_CHANGE_WAIT = "107";
	public static String APP_LOG_EVENT_STATUS_CHANGE_MOVEMENT = "108";
	public static String APP_LOG_EVENT_STATUS_CHANGE_WORK = "109";
	public static String APP_LOG_EVENT_STATUS_CHANGE_DELIVERY = "110";
	public static String APP_LOG_EVENT_STATUS_CHANGE_REST = "111";

	public static String APP_LOG_EVENT_WORK_FINISH = "112";
	public static String APP_LOG_EVENT_WORK_TEMP = "113";

	public static String APP_LOG_EVENT_PUSH_AUTO_ARRANGE_RECIVE = "114";
	public static String APP_LOG_EVENT_PUSH_AUTO_ARRANGE_RESPONSE = "115";
	public static String APP_LOG_EVENT_PUSH_AUTO_ARRANGE_DROP = "116";

	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_RECIVE = "117";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_RESPONSE = "118";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_DROP = "119";

	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_UPDATE_RECIVE = "120";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_UPDATE_RESPONSE = "121";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_UPDATE_DROP = "122";

	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_CANCEL_RECIVE = "123";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_CANCEL_RESPONSE = "124";
	public static String APP_LOG_EVENT_PUSH_MANUAL_ARRANGE_CANCEL_DROP = "125";

	public static String APP_LOG_EVENT_TEMP_ARRANGE_GET_ARRANGE = "126";
	public static String APP_LOG_EVENT_CALL_ENABLE = "127";
	public static String APP_LOG_EVENT_CALL_UNABLE = "128";

	public static String APP_LOG_EVENT_CANCEL_ARRANGE = "129";

	public static String APP_LOG_EVENT_CONTACT_ARRANGE = "130";


	public static String APP_LOG_EVENT_CALL_PHONE = "133";

	public static String APP_LOG_EVENT_AUTO_ARRANGE_SHOW_NOTIFICATION = "134";


	/**
	 * Screen lifecycle codes come in pairs. The even value, 10 to 16, marks onResume and the
	 * following odd value marks onPause of the same screen.
	 */
	public static String APP_LOG_EVENT_LOGIN_ACTIBITY_ONRESUME = "10";
	public static String APP_LOG_EVENT_LOGIN_ACTIBITY_ONPAUSE = "11";
	public static String APP_LOG_EVENT_REGISTCAR_ACTIBITY_ONRESUME = "12";
	public static String APP_LOG_EVENT_REGISTCAR_ACTIBITY_ONPAUSE = "13";
	public static String APP_LOG_EVENT_MAIN_ACTIBITY_ONRESUME = "14";
	public static String APP_LOG_EVENT_MAIN_ACTIBITY_ONPAUSE = "15";
	public static String APP_LOG_EVENT_NOTIFICATION_ACTIBITY_ONRESUME = "16";
	public static String APP_LOG_EVENT_NOTIFICATION_ACTIBITY_ONPAUSE = "17";

	/**
	 * Error-event bands: 40–43 for permission problems, 50 for a lost token, and 60–65 for push
	 * handling errors. None overlaps the other code groups.
	 */
	public static String APP_LOG_EVENT_PERMISSION_ERROR_GPS = "40";
	public static String APP_LOG_EVENT_PERMISSION_ERROR_TEL = "41";
	public static String APP_LOG_EVENT_PERMISSION_ERROR_UNKNOWN = "42";
	public static String APP_LOG_EVENT_NOTIFICATION_PERMISSION_ERROR = "43";

	public static String APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN = "50";

	public static String APP_LOG_EVENT_GCM_ERROR_NOT_LOGIN = "60";
	public static String APP_LOG_EVENT_GCM_ERROR_UNTIL_REGISTER_CAR = "61";
	public static String APP_LOG_EVENT_GCM_ERROR_ALREADY_GET_MESSAGE = "62";
	public static String APP_LOG_EVENT_GCM_ERROR_MESSAGE_LATE = "63";
	public static String APP_LOG_EVENT_GCM_SERVER_ERROR = "64";
	public static String APP_LOG_EVENT_GCM_SERVER_ERROR_MESSAGE_DELETE = "65";


	/**
	 * Free-text Japanese reasons that explain why a push was not acted on, such as the reply time
	 * being over, no car registered or no login.
	 */
	public static final String PUSH_RESULT_NOTE_OVER_LIMIT_TIME = "応募時間超過";
	public static final String PUSH_RESULT_NOTE_NO_REGIST_CAR = "車両未登録";
	public static final String PUSH_RESULT_NOTE_NO_ARRANGE_UPDATE_DELETE_MESSAGE = "タブレット側で対象案件を持っておりません";
	public static final String PUSH_RESULT_NOTE_DURING_MESSAGE = "ダイアログ表示中";
	public static final String PUSH_RESULT_NOTE_DURING_ARRANGE = "案件対応中";
	public static final String PUSH_RESULT_NOTE_NO_LOGIN = "未ログイン";
	public static final String ACCIDENT_RAK_FLG = "1";

	/**
	 * Bounds for the transfer search result count. The maximum also appears in the text at
	 * ERROR_MESSAGE_ARRANGE_TRANSFER_SEARCH_RESULT_OVER, so changing it updates that message at
	 * compile time.
	 */
	public static final int ARRANGE_TRANSFER_SEARCH_RESULT_MAX = 100;
	public static final int ARRANGE_TRANSFER_SEARCH_RESULT_MIN = 1;

	public static final String OS_TYPE_ANDROID = "1";

	public static final String DEVICE_WORK_ACTIVE_FLG_OFF = "0";
	public static final String DEVICE_WORK_ACTIVE_FLG_ON = "1";

	/**
	 * Device status codes "1" to "5" cover wait, movement, work, delivery and rest. The rest
	 * variants "6" to "8" further down continue the same sequence, so a new status needs "9" or
	 * later.
	 */
	public static final String DEVICE_STATUS_CD_WAIT = "1";
	public static final String DEVICE_STATUS_CD_MOVEMENT = "2";
	public static final String DEVICE_STATUS_CD_WORK = "3";
	public static final String DEVICE_STATUS_CD_DELIVERY = "4";
	public static final String DEVICE_STATUS_CD_REST = "5";

	/**
	 * An int default for the rest pattern. It is kept apart from the string status codes around it
	 * and does not belong to that sequence.
	 */
	public static final int REST_TYPE_PATTEN_DEFAULT = 0;

	public static final String DEVICE_STATUS_CD_REST_MOVEMENT = "6";
	public static final String DEVICE_STATUS_CD_REST_WORK = "7";
	public static final String DEVICE_STATUS_CD_REST_DELIVERY = "8";



	/**
	 * Push message kinds "1" to "4": auto, manual, update and cancel. They line up by name with
	 * loader types 16 to 19.
	 */
	public static final String GCM_KIND_AUTO = "1";
	public static final String GCM_KIND_MANUAL = "2";
	public static final String GCM_KIND_UPDATE = "3";
	public static final String GCM_KIND_CANCEL = "4";



	/**
	 * Computes to 300000. Read as milliseconds that is five minutes, and because the field is not
	 * final it can be retuned at run time.
	 */
	public static int LOCATION_BUFFER_SEND_INTERVAL = 5 * 60 * 1000;

	/**
	 * Each screen tab has a Japanese display name and an ASCII id. The ids are plain lowercase
	 * words with underscores.
	 */
	public static final String TAG_HOME_NAME = "ホーム";
	public static final String TAG_HOME_ID = "home";
	public static final String TAG_MAP_NAME = "地図";
	public static final String TAG_MAP_ID = "map";
	public static final String TAG_ACCIDENT_DETAIL_NAME = "手配詳細";
	public static final String TAG_ACCIDENT_DETAIL_ID = "accident_detail";

	public static final String TAG_ARRANG_TRANSFER_ID = "arrange_transfer";
	public static final String TAG_ARRANG_TRANSFER_NAME = "出動振替";
	public static final String TAG_ARRANGE_HISTORY_ID = "arrange_history";
	public static final String TAG_ARRAGE_HISTORY_NAME = "案件履歴";
	public static final String TAG_IMAGE_ID = "image";
	public static final String TAG_IMAGE_NAME = "写真";

	/**
	 * Japanese captions for the menu entries. Their positions are given by the MENU_POS_* values
	 * below.
	 */
	public static final String MENU_NAME_SEARCH_CARS_ARROUND = "目的地周辺車両検索";
	public static final String MENU_NAME_SEARCH_CARS = "車両検索";
	public static final String MENU_NAME_SHOW_LOCATION = "現在位置表示";
	public static final String MENU_NAME_SHOW_ROUTE = "ルート表示";
	public static final String MENU_NAME_SET_CONDTION = "条件設定";

	public static final String MENU_NAME_SET_SCREEN_SETTING = "画面設定";
	public static final String MENU_NAME_CAR_CHANGE = "車両切替";
	public static final String MENU_NAME_LOGOUT = "ログアウト";
	public static final String MENU_NAME_ARRANGE_CANCEL = "案件キャンセル";

	/**
	 * Pairs an extra key "message" with an action-style string prefixed by the package name.
	 */
	public static final String EXTRA_MESSAGE = "message";
	public static final String SHOW_MESSAGE =
			"com.galvaro.primeline.activity.SHOW_MESSAGE";




	/**
	 * Screen menu types numbered 0 to 5 without repeats.
	 */
	public static final int MENU_TYPE_HOME = 0;
	public static final int MENU_TYPE_ACCIDENT_DETAIL = 1;
	public static final int MENU_TYPE_MAP = 2;
	public static final int MENU_TYPE_ARRANG_TRANSFER = 3;
	public static final int MENU_TYPE_ARRANG_HISTORY = 4;
	public static final int MENU_TYPE_IMAGE = 5;

	/**
	 * Positions repeat across groups: 0 is used three times and 2 twice. A position value alone
	 * therefore cannot tell which menu item is meant.
	 */
	public static final int MENU_POS_CAR_CHANGE = 0;
	public static final int MENU_POS_LOGOUT = 1;
	public static final int MENU_POS_SEARCH_CARS = 0;
	public static final int MENU_POS_SEARCH_CARS_ARROUND = 2;

	public static final int MENU_POS_SCREEN_SETTING = 2;
	public static final int MENU_POS_SHOW_LOCATION = 1;
	public static final int MENU_POS_SHOW_ROUTE = 3;
	public static final int MENU_POS_SET_CONDTION = 4;
	public static final int MENU_POS_ARRANGE_CANCEL = 0;

	public static final String ERROR_MESSAGE_TITLE = "エラー";
	public static final String ERROR_MESSAGE_REGIST_CAR_AND_USER_INFO_INPUT_DATA = "登録情報を選択してください。";
	public static final String ERROR_MESSAGE_HOME_CAN_NOT_LOGOUT = "出動中,作業中,搬送中は\nログアウトできません。";
	/**
	 * Takes two %d arguments, low then high. With SEARCH_MENBER_CAR_SHOW_CAR_NUM_MIN and MAX it
	 * formats to "車両数は1～999件の間で設定してください".
	 */
	public static final String ERROR_MESSAGE_MAP_SHOW_COUNT_SETTING = "車両数は%d～%d件の間で設定してください";

	/**
	 * Same pattern in kilometres. With the distance bounds 1 and 999 it reads
	 * "検索半径は1～999kmの間で設定してください".
	 */
	public static final String ERROR_MESSAGE_MAP_SEARCH_DISTANCE_SETTING = "検索半径は%d～%dkmの間で設定してください";
	public static final String CAUTION_WAITING_TITLE = "おまちください";
	public static final String INFOMATION_WAITING_MESSAGE = "問い合わせ中...";
	public static final String INFOMATION_MESSAGE_TITLE = "おしらせ";
	public static final String WARN_MESSAGE_REGIST_CAR_AND_USER_INFO_ALREADY_REGIST = "選択した車両を利用中の端末がいますが登録しますか？";
	public static final String INFO_MESSAGE_HOME_CHANGE_CAR_AND_USERINFO = "車両切り替えを行いますがよろしいですか？\n案件を所持した上で車両をきりかえると\n案件はそのまま引き継がれます。\n";
	public static final String INFO_MESSAGE_HOME_LOGOUT = "ログアウトしますか？";
	public static final String INFO_MESSAGE_HOME_CHANGE_STATUS_TO_WAIT = "待機を開始しますか？";
	public static final String INFO_MESSAGE_HOME_CHANGE_STATUS_TO_WORK = "作業を開始しますか？";
	public static final String INFO_MESSAGE_HOME_CHANGE_STATUS_TO_DERIVARY = "搬送を開始しますか？";
	public static final String INFO_MESSAGE_HOME_CHANGE_STATUS_TO_REST = "休憩を開始しますか？";
	public static final String INFO_MESSAGE_ACCIDENT_DETIAL_CONNECT = "客先通話結果を「通話」で通知しますか？\n";
	public static final String INFO_MESSAGE_ACCIDENT_DETIAL_DISCONNECT = "客先通話結果を「不通」で通知しますか？\n";
	public static final String INFO_MESSAGE_ACCIDENT_DETIAL_FINISH_WORK = "作業を完了し、ステータスを待機に戻します。\nよろしいですか？";
	public static final String INFO_MESSAGE_ACCIDENT_DETIAL_TEMP_ARRANGE = "出動振替で対応を終了します。\n手放した案件は出動振替検索から\n再度取得してください。\n";
	/**
	 * Needs three %s arguments in this order: client name, reception number and contact phone
	 * number.
	 */
	public static final String INFO_MEESAGE_ACCIDEMT_DETAIL_ARRANGE_CANCEL = "キャンセルが発生した場合は、必ず弊社へ連絡してください。\n"
			+ "クライアント名：%s\n受付番号　　　：%s\n連絡先電話番号：%s\n通話結果を押してください。\n";

	public static final String INFO_MESSAGE_ARRANGE_CONECT_SEND_MESSAGE = "案件連絡を送信しますか？";

	/**
	 * Needs three %s arguments in order: car type, work content and work place, each on its own
	 * line.
	 */
	public static final String INFO_MESSAGE_ARRANGE_TRANSFER_DETAIL_GET = "以下の案件を取得しますか？\n\n車種　　：%s\n作業内容：%s\n作業場所：%s\n";
	/**
	 * Takes the current page and the total page count, so 2 and 5 give "検索結果(2/5)".
	 */
	public static final String INFO_MESSAGE_SEARCH_RESULT_PAGES = "検索結果(%d/%d)";
	public static final String INFO_MESSAGE_ARRANGE_TRANSFER_DETAIL_GOT = "手配を取得しました。\n";
	public static final String INFO_NOTIFICSTION_TITLE = "PRA";
	/**
	 * Same three-argument order as the transfer detail text: car type, work content, place. The
	 * "／搬送体制" suffix below is a separate string that can be appended to it.
	 */
	public static final String INFO_GCM_MESSAGE_CALL = "出動お願いいたします！\n車種　　：%s\n作業内容：%s\n作業場所：%s";
	public static final String INFO_GCM_FORCE_CARRY = "／搬送体制";
	public static final String INFO_NOTIFICATION_NEW = "出動お願いいたします！";
	public static final String INFO_GCM_MESSAGE_UPDATE = "手配内容が更新されました。\n手配内容を再度確認してください。";
	/**
	 * Needs two %s arguments: customer name and then telephone number.
	 */
	public static final String INFO_GCM_MESSAGE_GET_ARRANGE = "ご対応お願いいたします。お気をつけて！\nお客様に確認のお電話を掛けてください。\nお客様名　　：%s\n電話番号　　：%s";
	public static final String INFO_GCM_MESSAGE_CANCEL = "手配がキャンセルされました。\n端末ステータスを待機に変更します。";
	public static final String INFO_NOTIFICATION_MESSAGE = "自動手配の応募時間を超過しました。";

	public static final String INFO_NOTIFICATION_OVER_TIME = "手配の応募期限は過ぎています。";
	public static final String INFO_NOTIFICATION_UPDATE = "手配内容が更新されました！";
	public static final String INFO_NOTIFICATION_CANCEL = "手配がキャンセルされました！";



	/**
	 * Map-load error texts are non-final, unlike most other messages, so they can be replaced at
	 * run time.
	 */
	public static String ERROR_MESSAGE_LOAD_ZDC_MAP_AUTH_ERROR = "認証エラーが発生しました。";
	public static String ERROR_MESSAGE_LOAD_ZDC_MAP_CONNECTION_ERROR = "通信エラーが発生しました。";;
	public static String ERROR_MESSAGE_LOAD_ZDC_MAP_READ_FILE_ERROR = "ファイル読込み時にエラーが発生しました。";;

	/**
	 * The query string starts with "?", so it can be appended directly to a page name such as
	 * ASSET_MAP_URL. Its api parameter lists the script names separated by commas.
	 */
	public static String ASSET_MAP_URL = "map.html";
	public static String LOAD_JS_FILES = "?ver=2.0&alert=1&enc=UTF8&api=zdcmap.js,usercontrol.js,control.js,shape.js,search.js,userwidget.js";
	public static String LOCATION_CONFIRM_DIALOG_BUTTON_TEXT = "確認";
	/**
	 * The %s sits inside an HTML href, so a link must be formatted in and the text shown in a view
	 * that renders HTML for the anchor to work.
	 */
	public static String LOCATION_CONFIRM_DIALOG_MESSAGE2 = "尚、本アプリ提供事業者であるSample Support Incの<a href='%s'>プライバシーポリシー</a>についても合わせてご確認下さい。";
	/**
	 * Three non-final long timeouts of 30 each, named in seconds.
	 */
	public static  long CONNECTION_TIMEOUT_SECOND = 30;
	public static  long READ_TIMEOUT_SECOND = 30;
	public static  long WRITE_TIMEOUT_SECOND = 30;

	/**
	 * The defaults are strings ("30" and "15") while the bounds are ints. Both defaults lie inside
	 * the 1 to 999 range once parsed.
	 */
	public static final String SEARCH_MENBER_CAR_SHOW_CAR_NUM_DEFAULT = "30";
	public static int SEARCH_MENBER_CAR_SHOW_CAR_NUM_MIN = 1;
	public static int SEARCH_MENBER_CAR_SHOW_CAR_NUM_MAX = 999;
	public static final String SEARCH_MENBER_CAR_SHOW_CAR_DISTANCE_DEFAULT = "15";
	public static int SEARCH_MENBER_CAR_SHOW_CAR_DISTANCE_MIN = 1;
	public static int SEARCH_MENBER_CAR_SHOW_CAR_DISTANCE_MAX = 999;
	public static final int SEARCH_MENBER_CAR_SHOW_CAR_PARTNER_DEFAULT = 0;

	/**
	 * Name of the settings file. The SPK_* values that follow are key strings, and the string
	 * value, not the field name, is what identifies an entry.
	 */
	public static String SHAREDPREFERENCES_FILE_NAME = "TSQ_MOBILE_SETTINGS";


	public static String SPK_SCREEN_ALWAYS_ON = "SPK_SCREEN_ALWAYS_ON";
	public static String SPK_MAP_TABLET_LAT = "SPK_MAP_TABLET_LAT";
	public static String SPK_MAP_TABLET_LON = "SPK_MAP_TABLET_LON";
	public static String SPK_MAP_SELECTED_MENU = "SPK_MAP_SELECTED_MENU";
	/**
	 * The only final key among the SPK_* fields. The others can be reassigned at run time.
	 */
	public static final String SPK_MAP_RAK_USE_FLG = "SPK_MAP_RAK_USE_FLG";



	/**
	 * These values say "DETAIL_HISTORY_ARRANGE" while the field names say
	 * "DETAIL_ARRANGE_HISTORY". Renaming a field leaves the key unchanged, but editing the string
	 * changes which entry is read.
	 */
	public static String SPK_DETAIL_ARRANGE_HISTORY_QUERY_PAGE = "SPK_DETAIL_HISTORY_ARRANGE_QUERY_PAGE";
	public static String SPK_DETAIL_ARRANGE_HISTORY_QUERY_RECEPTION_NO = "SPK_DETAIL_HISTORY_ARRANGE_QUERY_RECEPTION_NO";
	public static String SPK_DETAIL_ARRANGE_HISTORY_QUERY_ARRANGE_NO = "SPK_DETAIL_HISTORY_ARRANGE_QUERY_ARRANGE_NO";
	public static String SPK_DETAIL_ARRANGE_HISTORY_QUERY_FROM_FRAGMENT = "SPK_DETAIL_HISTORY_ARRANGE_QUERY_FROM_FRAGMENT";

	public static String SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN = "SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET = "SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE = "SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_PAGE";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT = "SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE = "SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE = "SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE";
	public static String SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_RECEPTION_NO ="SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_RECEPTION_NO";
	/**
	 * The value leaves out "QUERY" even though the field name contains it.
	 */
	public static String SPK_DETAIL_TEMP_ARRANGEMENT_QUERY_ARRANGE_NO ="SPK_DETAIL_TEMP_ARRANGEMENT_ARRANGE_NO";
	public static String SPK_SEARCH_TEMP_ARRANGEMENT_ERR_CTL_FLG ="SPK_SEARCH_TEMP_ARRANGEMENT_ERR_CTL_FLG";

	public static String SPK_REST_TYPE_PATTERN = "SPK_REST_TYPE_PATTERN";
	public static String SPK_MAP_METHOD = "SPK_MAP_METHOD";

	public static String SPK_MAP_SEARCH_MEMBERCAR_QUERY_DISTANCE = "SPK_MAP_SEARCH_MEMBERCAR_QUERY_DISTANCE";
	public static String SPK_MAP_SEARCH_MEMBERCAR_QUERY_COUNT = "SPK_MAP_SEARCH_MEMBERCAR_QUERY_COUNT";
	public static String SPK_MAP_SEARCH_MEMBERCAR_QUERY_PARTNER = "SPK_MAP_SEARCH_MEMBERCAR_QUERY_PARTNER";
	public static String SPK_MAP_MAP_LAT = "SPK_MAP_MAP_LAT";
	public static String SPK_MAP_MAP_LON = "SPK_MAP_MAP_LON";
	public static String SPK_MAP_MAP_ZOOM = "SPK_MAP_MAP_ZOOM";

	/**
	 * The field name ends in MESSAGE but the key string ends in FLG.
	 */
	public static String SPK_GCM_RECIVE_MESSAGE = "SPK_GCM_RECIVE_FLG";

	public static String SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG = "SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG";



	/**
	 * A double threshold of 6.5 for display size, named in inches.
	 */
	public static double SMART_PHONE_DISPLAY_INCH_LINT = 6.5;

	/**
	 * Notification channel ids come with Japanese titles for manual and auto assignment. The
	 * expired-auto channel has an id here but no title field.
	 */
	public static String NOTIFICATION_CHANNEL_ID_ASSIGN = "NOTIFICATION_CHANNEL_ID_ASSIGN";
	public static String NOTIFICATION_CHANNEL_TITLE_ASSIGN = "手動手配";
	public static String NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN = "NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN";
	public static String NOTIFICATION_CHANNEL_TITLE_AUTO_ASSIGN = "自動手配";
	public static String NOTIFICATION_CHANNEL_ID_EXPIRED_AUTO_ASSIGN = "NOTIFICATION_CHANNEL_ID_EXPIRED_AUTO_ASSIGN";


	/**
	 * Repeat settings for notifications: a count of 5 and an interval of 10. Both are non-final
	 * ints.
	 */
	public static int NOTIFY_REPEAT_COUNT = 5;
	public static int NOTIFY_REPERT_INTERVAL = 10;
}
