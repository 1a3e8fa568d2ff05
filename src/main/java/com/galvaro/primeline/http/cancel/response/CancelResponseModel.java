package com.galvaro.primeline.http.cancel.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * キャンセル依頼レスポンスモデルクラス
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CancelResponseModel extends APIResponseModel {
}
