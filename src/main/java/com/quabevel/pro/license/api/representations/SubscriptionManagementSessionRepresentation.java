/*
 * Carries only a user email string, and Lombok generates its accessors and its no-argument and
 * one-argument constructors.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class SubscriptionManagementSessionRepresentation {
  private String userEmail;
}
