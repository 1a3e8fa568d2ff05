/*
 * Wraps the arrangement record carried in the subscription response's data field.
 */
package com.galvaro.primeline.http.subscription.response;

import lombok.Data;

@Data
public class GetSubscriptionResult {
    SubscriptionArrange arrange;
}
