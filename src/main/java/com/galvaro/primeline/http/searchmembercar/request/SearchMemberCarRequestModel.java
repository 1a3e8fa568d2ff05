/*
 * Builds a form-encoded body for a member-car search. It sends the inherited user and device
 * identifiers, then a partner code, a latitude/longitude point with a radius, the paging values
 * and a collecting partner code. Callers fill the fields through Lombok setters between
 * construction and createRequestBody.
 */
package com.galvaro.primeline.http.searchmembercar.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SearchMemberCarRequestModel extends APIRequestModel {

    /**
     * 提携ＪＡ先コード
     */
    private static final String QUERY_PARAM_PARTNER_CODE = "partnerCd";

    /**
     * 緯度
     */
    private static final String QUERY_PARAM_LATITUDE = "latitude";

    /**
     * 経度
     */
    private static final String QUERY_PARAM_LONGITUDE = "longitude";

    /**
     * 半径
     */
    private static final String QUERY_PARAM_RADIUS = "radius";

    /**
     * ページ
     */
    private static final String QUERY_PARAM_PAGE = "page";

    /**
     * 件数
     */
    private static final String QUERY_PARAM_ROWS = "rows";

    private static final String QUERY_PARAM_COLLECTING_PARTNER_CODE = "collectingPartnerCd";


    /**
     * Every parameter defaults to an empty string, so a field left unset is still sent as an empty
     * form value rather than a null.
     */
    String partnerCd = "";
    String latitude = "";//緯度
    String longitude = "";//経度
    String radius = "";//半径
    String page = "";//ページ
    String rows = "";//件数
    String collectingPartnerCd = "";//集配ＪＡ先コード

    public SearchMemberCarRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody() {
        // Coordinates and radius are sent as text, exactly as set, with no numeric check, and the
        // order of the add calls fixes the order of the pairs in the body.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_PARTNER_CODE, partnerCd)
                .add(QUERY_PARAM_LATITUDE, latitude)
                .add(QUERY_PARAM_LONGITUDE, longitude)
                .add(QUERY_PARAM_RADIUS, radius)
                .add(QUERY_PARAM_PAGE, page)
                .add(QUERY_PARAM_ROWS, rows)
                .add(QUERY_PARAM_COLLECTING_PARTNER_CODE, collectingPartnerCd)
                .build();
    }
}
