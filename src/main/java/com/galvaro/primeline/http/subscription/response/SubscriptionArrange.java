/*
 * Adds no fields of its own; it carries the AccidentArrange data as the subscription response's
 * arrangement.
 */
package com.galvaro.primeline.http.subscription.response;

import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SubscriptionArrange extends AccidentArrange {
}
