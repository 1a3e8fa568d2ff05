package com.galvaro.primeline.http.searchtemparrangement.response;

import lombok.Data;

/**
 * 出動振替検索結果の1件
 */
@Data
public class SearchTempArrange {
    //受付No
    String receptionNo;
    //手配No
    String arrangeNo;
    //手配日時
    String arrangeDate;
    //登録番号(陸運支局)
    String vinTransport;
    //登録番号(分類番号)
    String vinClassNo;
    //登録番号(ひらがな)
    String vinHiragana;
    //登録番号(一連番号)
    String vinNo;
    //パートナー名
    String partnerName;
}
