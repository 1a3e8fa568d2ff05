package com.galvaro.primeline.http.accidentinfomation.response;

import lombok.Data;
import lombok.ToString;

/**
 * 事故情報取得レスポンスモデルクラス
 */
@Data
@ToString
public class GetArrangeResult {

    /**
     * 事故情報JSONアレイ
     */
    AccidentArrange Arrange;

}
