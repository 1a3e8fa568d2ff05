/*
 * Request for images tied to one reception number. Unlike the form-based models, it sends no body
 * of its own. It overrides addQueryParam so the reception number is added to the URL's query
 * string through the builder the caller passes in.
 */
package com.galvaro.primeline.http.image.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.HttpUrl;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class RakImageRequestModel extends APIRequestModel {

    /**
     * 受付NO（必須）
     */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    @Getter
    String receptionNo = "";


    public RakImageRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }

    @Override
    public void addQueryParam(HttpUrl.Builder urlBuilder) {
        // Because receptionNo defaults to "", an unset number still yields a receptionNo parameter
        // with an empty value rather than leaving the parameter out.
        urlBuilder.addQueryParameter(QUERY_PARAM_RECEPTION_NO, receptionNo);
    }
}
