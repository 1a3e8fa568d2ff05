/*
 * Sends a batch of RakLocation records as a JSON body instead of form fields. createRequestBody
 * puts the reception number, the send date and the location list into a new JSONObject and stores
 * it in json. getJsonString reuses that stored object, building it first if it does not exist yet.
 */
package com.galvaro.primeline.http.locationdata.request;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvaro.primeline.database.models.RakLocation;
import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
public class RakLocationDataRequestModel extends APIRequestModel {

    /**
     * Media type for the JSON body, with UTF-8 stated in the charset.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 受付NO（必須）
     */
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    private String receptionNo;

    /**
     * 送信日時（必須）
     */
    private static final String QUERY_PARAM_SEND_DATE = "sendDate";
    private String sendDate;

    /**
     * 位置情報
     */
    private static final String QUERY_PARAM_LOCATION = "location";
    /**
     * Starts empty, so a request with no locations added still sends an empty location array.
     */
    private List<RakLocation> location = new ArrayList<>();

    /**
     * Stays null until the first createRequestBody; each later call replaces it.
     */
    private JSONObject json = null;

    public RakLocationDataRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
    }

    @Override
    public RequestBody createRequestBody() {
        try {
            json = new JSONObject();
            // org.json removes a key when its value is null, so an unset receptionNo or sendDate
            // is left out of the JSON rather than sent as null.
            json.put(QUERY_PARAM_RECEPTION_NO, receptionNo);
            json.put(QUERY_PARAM_SEND_DATE, sendDate);
            ObjectMapper mapper = new ObjectMapper();
            // Jackson turns the list into a tree, and its text is parsed again into an org.json
            // JSONArray so it can be nested inside the JSONObject.
            JsonNode node = mapper.valueToTree(location);
            json.put(QUERY_PARAM_LOCATION, new JSONArray(node.toString()));
        }catch (Exception e){
            // Any failure during the conversion returns null instead of a body.
            return null;
        }

        return RequestBody.create(JSON, json.toString());
    }

    /**
     * If no body has been built yet, createRequestBody runs first, so json is set before toString
     * is called.
     */
    public String getJsonString() {
        if(json == null)
            createRequestBody();

        return json.toString();
    }

}
