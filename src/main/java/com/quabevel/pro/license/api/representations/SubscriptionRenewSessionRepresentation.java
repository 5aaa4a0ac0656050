/*
 * Carries a user email and a redirect URL, and the all-fields constructor takes them in that
 * order.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class SubscriptionRenewSessionRepresentation {
  private String userEmail;
  private String redirectUrl;
}
