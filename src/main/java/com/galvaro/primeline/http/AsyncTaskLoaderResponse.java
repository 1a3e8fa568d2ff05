/*
 * Collects loader results in a map; the extra setter stores one string per key and replaces any
 * earlier value.
 */
package com.galvaro.primeline.http;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class AsyncTaskLoaderResponse {

    Map<String, Object> resultResponse = new HashMap<>();

    public void setResultResponse(String key, String result) { resultResponse.put(key, result); }

}
