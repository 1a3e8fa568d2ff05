/*
 * Holds the single arrangement object that arrives under the data field of the temp-arrange
 * response.
 */
package com.galvaro.primeline.http.gettemparrange.response;

import lombok.Data;

@Data
public class GetArrangeResult {

    GetTempArrange Arrange;
}
