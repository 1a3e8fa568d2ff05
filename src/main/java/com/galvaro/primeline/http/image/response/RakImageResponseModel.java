/*
 * Response that carries a list of RakImage rows under ret, beside the base response fields; ret
 * stays null until something fills it.
 */
package com.galvaro.primeline.http.image.response;

import com.galvaro.primeline.database.models.RakImage;
import com.galvaro.primeline.http.APIResponseModel;

import java.util.List;

import lombok.Data;

@Data
public class RakImageResponseModel extends APIResponseModel {

    private List<RakImage> ret;

    public RakImageResponseModel(){

    }

}
