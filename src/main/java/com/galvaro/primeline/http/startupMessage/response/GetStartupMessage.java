package com.galvaro.primeline.http.startupMessage.response;

import com.galvaro.primeline.database.models.StartupMessage;

import lombok.Data;

/**
 * 起動時メッセージ取得レスポンス
 */
@Data
public class GetStartupMessage {
    /**
     * 起動時メッセージ情報
     */
    StartupMessage startupMessage;
}
