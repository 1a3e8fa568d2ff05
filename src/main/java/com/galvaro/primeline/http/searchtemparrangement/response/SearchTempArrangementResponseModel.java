package com.galvaro.primeline.http.searchtemparrangement.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出動振替検索レスポンス
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SearchTempArrangementResponseModel extends APIResponseModel {
    SearchTempArrangementResult data;
}
