/*
 * Carries the outcome of one background load back to its caller: an integer call type plus a
 * string-keyed map whose values are plain strings or API response models. Loaders fill the map
 * through the two setResultSet overloads, and callers read it back with the getter of the matching
 * kind.
 */
package com.galvaro.primeline.asyntaskloder;

import com.galvaro.primeline.http.APIResponseModel;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class AsynTaskLoaderResponse {


    int callType;
    Map<String, Object> resultResponse = new HashMap<>();

    String TAG = getClass().getName();

    public void setResultResponse(Map<String, Object> resultResponse) {
        this.resultResponse = resultResponse;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public Map<String, Object> getResultResponse() {
        return resultResponse;
    }

    public String getTAG() {
        return TAG;
    }

    public AsynTaskLoaderResponse(){
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallType() {
        return callType;
    }

    public void setResultSet(String key, String value){
        resultResponse.put(key, value);
    }

    public <T extends APIResponseModel> void setResultSet(String key, T responseObject) {
        resultResponse.put(key, responseObject);
    }
    /**
     * Casts to String, so a key holding a response model throws ClassCastException, and an absent
     * key gives null.
     */
    public String getResultSet(String key){
        return (String)resultResponse.get(key);
    }

    public <T extends APIResponseModel> T getResultSetAPIResponseModel(String key){
        return (T)resultResponse.get(key);
    }

}
