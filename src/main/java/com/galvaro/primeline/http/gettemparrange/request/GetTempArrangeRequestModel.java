/*
 * Builds the form-encoded body for fetching a temporary arrangement. A caller constructs it with a
 * method type, URL and context, sets the reception and arrangement numbers, and then calls
 * createRequestBody. That body joins the base model's userId, deviceId and apiVersionName with the
 * two numbers set here.
 */
package com.galvaro.primeline.http.gettemparrange.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class GetTempArrangeRequestModel extends APIRequestModel {

    /**
     * 受付NO（必須）
     */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    /**
     * Both numbers start as empty strings, so a request built without calling the setters still
     * sends each key with an empty value.
     */
    @Getter
    String receptionNo = "";

    /**
     * 手配NO（必須）
     */
    private static final String QUERY_PARAM_ARRANGE_NO = "arrangeNo";
    @Getter
    String arrangeNo = "";

    public GetTempArrangeRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }

    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }

    @Override
    public RequestBody createRequestBody() {
        // Parameters go into the form in the order shown: the three base-model values first, then
        // receptionNo and arrangeNo; each call makes a new body from the current field values.
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_USER_ID, userId)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_PARAM_VERSION_NAME, apiVersionName)
                .add(QUERY_PARAM_RECEPTION_NO, receptionNo)
                .add(QUERY_PARAM_ARRANGE_NO,arrangeNo)
                .build();
    }


}
