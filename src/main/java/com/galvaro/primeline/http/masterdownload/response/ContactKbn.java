/*
 * Holds a contact kbn code and its name, with accessors generated by Lombok.
 */
package com.galvaro.primeline.http.masterdownload.response;

import lombok.Data;

@Data
public class ContactKbn {
   private String contactKbnCd;
   private String contactKbnName;
}
