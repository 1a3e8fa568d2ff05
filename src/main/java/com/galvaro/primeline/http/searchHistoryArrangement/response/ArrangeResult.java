/*
 * Holds one arrangement record from the response, with every field, the cancel flag included, kept
 * as raw text.
 */
package com.galvaro.primeline.http.searchHistoryArrangement.response;

import lombok.Data;

@Data
public class ArrangeResult {

    //受付No
    String receptionNo;
    //アレンジNo
    String arrangeNo;
    //アレンジ日時
    String arrangeDate;
    //車種
    String carModel;
    //トラブル内容
    String troubleContent;
    //キャンセルフラグ
    String cancelFlg;
}
