/*
 * Response for the subscription request: the common APIResponseModel fields plus a public data
 * field holding the arrangement.
 */
package com.galvaro.primeline.http.subscription.response;

import com.galvaro.primeline.http.APIResponseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * プッシュ情報呼び出しレスポンス
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SubscriptionResponseModel extends APIResponseModel {
    public GetSubscriptionResult data;
}
