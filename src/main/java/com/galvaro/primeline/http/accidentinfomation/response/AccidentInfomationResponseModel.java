package com.galvaro.primeline.http.accidentinfomation.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 事故情報取得レスポンスモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AccidentInfomationResponseModel extends APIResponseModel {

    /**
     * レスポンスデータ
     */
    GetArrangeResult data;
}
