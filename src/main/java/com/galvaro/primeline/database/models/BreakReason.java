package com.galvaro.primeline.database.models;

import lombok.Data;

/**
 * 解消項目マスタ
 */
@Data
public class BreakReason {
    /// 解消項目コード
    String breakReasonCd;
    /// 解消項目名
    String breakReasonName;
    /// 解消項目略称
    String breakReasonRyakuName;

}
