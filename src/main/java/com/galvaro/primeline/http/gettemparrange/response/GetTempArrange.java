/*
 * Arrangement record for the temp-arrange response; it takes every field from AccidentArrange and
 * declares an explicit no-argument constructor.
 */
package com.galvaro.primeline.http.gettemparrange.response;

import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;

import lombok.Data;

@Data
public class GetTempArrange extends AccidentArrange {

    public GetTempArrange() {
    }
}
