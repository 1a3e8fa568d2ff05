package com.galvaro.primeline.http.searchtemparrangement.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出動振替検索リクエスト
 * Every field starts as "", so each parameter appears in the form even when unset.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SearchTempArrangementRequestModel extends APIRequestModel {
    //パートナーCD
    private static final String QUERY_PARAM_PARTNER_CD = "partnerCd";
    //集約パートナーCD
    private static final String QUERY_PARAM_COLLECTING_PARTNER_CD = "collectingPartnerCd";
    //検索開始日
    private static final String QUERY_PARAM_FROM = "from";
    //検索終了日
    private static final String QUERY_PARAM_TO = "to";
    //車両番号
    private static final String QUERY_PARAM_VIN_NO = "vinNo";
    //ページ
    private static final String QUERY_PARAM_PAGE = "page";
    //件数
    private static final String QUERY_PARAM_ROWS = "rows";

    String partnerCd = "";
    String collectingPartnerCd = "";
    String from = "";
    String to = "";
    String vinNo = "";
    String page = "";
    String rows = "";

    public SearchTempArrangementRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody() {
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_PARTNER_CD, partnerCd)
                .add(QUERY_PARAM_COLLECTING_PARTNER_CD, collectingPartnerCd)
                .add(QUERY_PARAM_FROM, from)
                .add(QUERY_PARAM_TO, to)
                .add(QUERY_PARAM_VIN_NO, vinNo)
                .add(QUERY_PARAM_PAGE, page)
                .add(QUERY_PARAM_ROWS, rows)
                .build();
    }
}
