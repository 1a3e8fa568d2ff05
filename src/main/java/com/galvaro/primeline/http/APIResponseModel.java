/*
 * Abstract base holding a response code, message and time, each an empty string by default.
 */
package com.galvaro.primeline.http;

import lombok.Data;

@Data
public abstract class APIResponseModel {

    protected String responseCode = "";
    protected String responseMessage = "";
    protected String responseTime = "";

}
