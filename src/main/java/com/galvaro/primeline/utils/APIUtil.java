/*
 * Constants shared by the API code: five-digit result codes as strings, request method names, the
 * header key for the API key, and HTTP status numbers. The location senders decide success by
 * comparing response.code() with HTTP_STATUS_CODE_OK. The result codes are Strings, so they must
 * be compared with equals rather than ==, which would compare references.
 */
package com.galvaro.primeline.utils;

/**
 * Every member is static, so callers read them through the class name without creating an
 * instance.
 */
public class APIUtil {

    // ステータスコード：成功：00000
    public static final String API_STATUS_CODE_SUCCESS = "00000"; // success

    // ステータスコード：ログイン結果：00001
    public static final String API_STATUS_CODE_LOGIN_SUCCESS_WITH_CONDITIONS = "00001";

    // ステータスコード：エラー：トークン失効：90001
    public static final String API_STATUS_CODE_ERROR_TOKEN_EXPIRATION = "90001";

    // ステータスコード：エラー：パラメータ：90002
    public static final String API_STATUS_CODE_ERROR_PARAMETER_IS_INVALID = "90002";

    // ステータスコード：エラー：中断：99999
    public static final String API_STATUS_CODE_ERROR_ABORTED = "99999";

    // ステータスコード：エラー：DB：90003
    public static final String API_STATUS_CODE_ERROR_CAN_NOT_CONNECTION_DB = "90003";

    // ステータスコード：エラー：ログイン：ログイン認証：10101
    public static final String API_STATUS_CODE_LOGIN_ERROR_LOGIN_AUTH = "10101";

    // ステータスコード：エラー：ログイン：アカウントロック：10102
    public static final String API_STATUS_CODE_LOGIN_ERROR_ACCOUNT_LOCKED = "10102";

    // ステータスコード：エラー：ログイン：パスワード有効期限切れ：10103
    public static final String API_STATUS_CODE_LOGIN_ERROR_PASSWORD_EXPIRATION = "10103";

    // ステータスコード：エラー：ログイン：需給テーブル更新：10104
    public static final String API_STATUS_CODE_LOGIN_ERROR_CAN_NOT_UPDATE_TABLE = "10104";

    // ステータスコード：エラー：ログアウト：携帯ユーザーでない：10201
    public static final String API_STATUS_CODE_LOGOUT_ERROR_IS_NOT_TABLET_USER = "10201";

    // ステータスコード：エラー：マスタ取得：マスタデータなし：10301
    public static final String API_STATUS_CODE_GETMASTER_ERROR_IS_NOT_MASTER_DATA = "10301";

    // ステータスコード：エラー：PUTカーアンドコンタクト：需給テーブル更新：10401
    public static final String API_STATUS_CODE_PUTCARANDCONTACTINFORMATION_ERROR_CAN_NOT_UPDATE_DATE = "10401";

    // ステータスコード：エラー：ロケーションデータ：携帯ユーザーでない：10501
    public static final String API_STATUS_CODE_PUTLOCATIONDATA_ERROR_IS_NOT_TABLET_USER = "10501";

    // ステータスコード：エラー：メンバー稼働状況情報：稼働状況テーブル更新：ロック：10601
    public static final String API_STATUS_CODE_PUTMEMBERSTATUSINFORMATION_ERROR_CAN_NOT_UPDATE_STATUS = "10601";

    // ステータスコード：エラー：メンバー稼働状況情報：手配テーブル更新：ロック：10602
    public static final String API_STATUS_CODE_PUTMEMBERSTATUSINFORMATION_ERROR_CAN_NOT_UPDATE_ARRANGE = "10602";

    // ステータスコード：エラー：キャンセル：稼働状況テーブル更新：ロック：10901
    public static final String API_STATUS_CODE_PUTCANCEL_ERROR_CAN_NOT_UPDATE_STATUS = "10901";

    // ステータスコード：エラー：キャンセル：手配テーブル更新：ロック：10902
    public static final String API_STATUS_CODE_PUTCANCEL_ERROR_CAN_NOT_UPDATE_ARRANGE = "10902";

    // ステータスコード：エラー：キャンセル：処理続行不可：10903
    public static final String API_STATUS_CODE_PUTCANCEL_ERROR_CANCEL_FATAL = "10903";

    // ステータスコード：エラー：キャンセル：手配データなし：10904
    public static final String API_STATUS_CODE_PUTCANCEL_ERROR_IS_NOT_ARRANGE_DATA = "10904";

    // ステータスコード：エラー：申込み：時間オーバー：10801
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_TIME_OVER = "10801";

    // ステータスコード：エラー：申込み：稼働状況テーブル更新：ロック：10802
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_CAN_NOT_UPDATE_STATUS = "10802";

    // ステータスコード：エラー：申込み：手配テーブル更新：ロック：10803
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_CAN_NOT_UPDATE_ARRANGE = "10803";

    // ステータスコード：エラー：申込み：自動キャンセル対象（処理終了）：10804
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_CANCEL_ATUTO_ARRANGE = "10804";

    // ステータスコード：エラー：申込み：他ユーザー先取（処理終了）：10805
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_ARRANGE_ALREADY_GET_OTHER_STAFF = "10805";

    // ステータスコード：エラー：申込み：FCM送信（処理終了）：10806
    public static final String API_STATUS_CODE_PUTSUBSCRIPTION_ERROR_FCM_SEND = "10806";

    // ステータスコード：エラー：仮手配：稼働状況テーブル更新：ロック：11001
    public static final String API_STATUS_CODE_PUTTEMPARRANGEMENT_ERROR_CAN_NOT_UPDATE_STATUS = "11001";

    // ステータスコード：エラー：仮手配：手配テーブル更新：ロック：11002
    public static final String API_STATUS_CODE_PUTTEMPARRANGEMENT_ERROR_CAN_NOT_UPDATE_ARRANGE = "11002";

    // ステータスコード：エラー：仮手配：オーバーフロー：11101
    public static final String API_STATUS_CODE_SEARCHTEMPARRANGEMENT_ERROR_OVER_FLOW = "11101";

    // ステータスコード：エラー：仮手配：稼働状況テーブル更新：11201
    public static final String API_STATUS_CODE_SEARCHTEMPARRANGEMENT_ERROR_CAN_NOT_UPDATE_STATUS = "11201";

    // ステータスコード：エラー：仮手配：手配テーブル更新：11202
    public static final String API_STATUS_CODE_SEARCHTEMPARRANGEMENT_ERROR_CAN_NOT_UPDATE_ARRANGE = "11202";

    // ステータスコード：エラー：準備完了：対象手配データなし：11401
    public static final String API_STATUS_CODE_PUTCALLRESULT_ERROR_IS_NOT_ARRANGE_DATA = "11401";

    // ステータスコード：エラー：準備完了：手配テーブル更新不可：11402
    public static final String API_STATUS_CODE_PUTCALLRESULT_ERROR_CAN_NOT_UPDATE_ARRANGE = "11402";

    // ステータスコード：エラー：連絡入力：連絡情報登録不可：11602
    public static final String API_STATUS_CODE_PUT_CONTACT_ERROR_CAN_NOT_REGIST_CONTACT_INFORMATION = "11602";

    // ステータスコード：エラー：連絡入力：手配データなし：11601
    public static final String API_STATUS_CODE_PUT_CONTACT_ERROR_NOT_FOUND_ARRANGE = "11601";

    // ステータスコード：エラー：プッシュ結果通知：手配データなし：11701
    public static final String API_STATUS_CODE_PUT_PUSH_RESULT_ERROR_NOT_FOUND_ARRANGE = "11701";

    // ステータスコード：エラー：起動メッセージなし：12101
    public static final String API_STATUS_CODE_STARTUP_MESSAGE_NOT_FOUND = "12101";


    /**
     * Lowercase method names passed to request model constructors; both location senders pass
     * METHOD_POST. How a model turns them into HTTP verbs is decided by the model classes.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    /**
     * Header name under which RakLocationHttpRequest sends its API key in
     * createPostRequestWithToken; changing it changes the header on every location post.
     */
    public static final String HTTP_HEADER_KEY_RAK_API_KEY = "x-api-key";

    //Judge HTTP Status Code
    public static int HTTP_STATUS_CODE_OK = 200;
    /**
     * These status fields, like HTTP_STATUS_CODE_OK above, are static but not final, so they are
     * not compile-time constants. Their values are read at run time, and an assignment anywhere
     * changes every comparison that uses them.
     */
    public static int HTTP_STATUS_CODE_BAD_REQUEST = 400;
    public static int HTTP_STATUS_CODE_UNAUTHORIZED = 401;
    public static int HTTP_STATUS_CODE_FORBIDDEN = 403;
    public static int HTTP_STATUS_CODE_NOT_FOUND = 404;
    public static int HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR = 500;
    public static int HTTP_STATUS_CODE_NOT_IMPLEMENTED = 501;
    public static int HTTP_STATUS_CODE_BAD_GATWAY = 502;
    /**
     * Only the common 4xx and 5xx statuses appear here. Any code other than 200, such as 201,
     * counts as failure in both location senders, because they compare only with
     * HTTP_STATUS_CODE_OK.
     */
    public static int HTTP_STATUS_CODE_SERVICE_UNAVAILABLE = 503;
}
