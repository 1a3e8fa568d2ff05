package com.galvaro.primeline.http.callresult.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 架電結果追加レスポンスモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CallResultResponseModel extends APIResponseModel {
}
