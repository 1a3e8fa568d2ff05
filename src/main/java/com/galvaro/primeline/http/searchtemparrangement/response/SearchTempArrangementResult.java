package com.galvaro.primeline.http.searchtemparrangement.response;

import java.util.List;

import lombok.Data;

/**
 * 出動振替検索結果
 */
@Data
public class SearchTempArrangementResult {
    //総ページ数
    int total;
    //現在ページ
    int page;
    //件数
    int count;
    //手配情報
    List<SearchTempArrange> arrangeList;
}
