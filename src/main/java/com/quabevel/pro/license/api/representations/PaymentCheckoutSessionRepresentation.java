/*
 * Carries a single session URL string, with Lombok-generated accessors and no-argument and
 * one-argument constructors.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class PaymentCheckoutSessionRepresentation {
  private String sessionUrl;
}
