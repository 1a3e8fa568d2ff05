package cyvolia.api.oauth.client;

/**
 * エラーコード
 */
public enum ErrorCode {
    // 通信エラー
    CONNECTION_FAILED,
    // 認証失敗
    NOT_AUTHORIZED,
    // 読み込みエラー
    FILE_READ_ERROR,
    // その他のエラー
    OTHER_ERROR
}
