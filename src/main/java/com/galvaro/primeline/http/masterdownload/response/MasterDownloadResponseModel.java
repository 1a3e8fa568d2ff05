/*
 * Extends the shared API response with a master data payload.
 */
package com.galvaro.primeline.http.masterdownload.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;

@Data
public class MasterDownloadResponseModel extends APIResponseModel {
    MasterData data;
}
