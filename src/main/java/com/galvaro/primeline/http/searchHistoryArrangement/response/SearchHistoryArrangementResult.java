/*
 * Carries the paging figures as ints together with the ArrangeResult records for the page.
 */
package com.galvaro.primeline.http.searchHistoryArrangement.response;

import java.util.List;

import lombok.Data;

@Data
public class SearchHistoryArrangementResult {
    //総件数
    int total;
    //現在ページ
    int page;
    //件数
    int count;
    //アレンジ情報
    List<ArrangeResult> arrangeList;
}
