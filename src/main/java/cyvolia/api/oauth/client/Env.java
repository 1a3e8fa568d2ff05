package cyvolia.api.oauth.client;

/**
 * 実行モード
 */
public enum Env {
    // テスト
    TEST,
    // 本番
    PRODUCTION
}
