package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * 連絡区分マスタ
 */
@Data
public class ContactKbn {
    /// 連絡区分コード
    String contactKbnCd;
    /// 連絡区分名
    String contactKbnName;
}
