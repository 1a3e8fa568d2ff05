/*
 * Response for the startup message request: the common APIResponseModel fields plus data wrapping
 * the StartupMessage record.
 */
package com.galvaro.primeline.http.startupMessage.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class StartupMessageResponseModel extends APIResponseModel {

    /**
     * レスポンス：起動時メッセージ
     */
    GetStartupMessage data;
}
