/*
 * Converts between JSON text and APIResponseModel subtypes with Jackson, building a new
 * ObjectMapper on each call, so the two methods share no state.
 */
package com.galvaro.primeline.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvaro.primeline.http.APIResponseModel;

import java.io.IOException;

/**
 * JSONとAPIモデルの相互変換を行うUtil。
 *
 **/
public class JSONUtils {

    /**
     * Malformed JSON, or a value that cannot fit a field's type, still throws, as Jackson's
     * exceptions are IOExceptions.
     */
    public static <T extends APIResponseModel> T ConvertJSONtoJavaObject(String json,Class<T> cls) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // 未知のプロパティは無視する
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper.readValue(json, cls);
    }

    public static <T extends APIResponseModel> String ConvertJavaObjecttoJSON(T o) throws IOException {
        return new ObjectMapper().writeValueAsString(o);
    }
}
