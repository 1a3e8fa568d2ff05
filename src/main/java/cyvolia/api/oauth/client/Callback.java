package cyvolia.api.oauth.client;

/**
 * JS読み込みのコールバック用クラス
 */
public interface Callback {

    // JS読み込み既処理
    void postExecute();

    // 例外発生時
    void afterError(CyvoLiaException e);
}
