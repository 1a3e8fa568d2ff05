/*
 * Wraps the response payload in data; Lombok equality ignores whatever the APIResponseModel base
 * holds.
 */
package com.galvaro.primeline.http.searchHistoryArrangement.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SearchHistoryArrangementResponseModel extends APIResponseModel {

    SearchHistoryArrangementResult data;
}
