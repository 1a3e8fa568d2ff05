/*
 * Groups the downloaded master lists with one system settings object, held in field system; Lombok
 * generates accessors.
 */
package com.galvaro.primeline.http.masterdownload.response;

import java.util.List;

import lombok.Data;

@Data
public class MasterData {
    List<Partner> partnerList;
    List<Contact> partnerTelList;
    List<Car> partnerCarList;
    List<Tablet> tabletList;
    LocationManagerSetting system;
    List<BreakReason> breakReasonList;
    List<ContactKbn> contactKbnList;
}
