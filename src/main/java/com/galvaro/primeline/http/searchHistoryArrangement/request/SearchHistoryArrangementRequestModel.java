/*
 * Builds a form-encoded body from the inherited user and device identifiers plus page and rows,
 * which callers set through Lombok setters before calling createRequestBody.
 */
package com.galvaro.primeline.http.searchHistoryArrangement.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, equals and hashCode compare only page and rows and leave inherited
 * fields out.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SearchHistoryArrangementRequestModel extends APIRequestModel {

    //ページ
    private static final String QUERY_PARAM_PAGE = "page";
    //件数
    private static final String QUERY_PARAM_ROWS = "rows";

    String page;
    String rows;

    public SearchHistoryArrangementRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody() {
        // Each call builds a new body from the current field values.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_PAGE, page)
                .add(QUERY_PARAM_ROWS, rows)
                .build();
    }
}
