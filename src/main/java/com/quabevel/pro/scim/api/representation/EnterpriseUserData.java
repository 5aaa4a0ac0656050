/*
 * The enterprise user extension block, read from and written to JSON under fixed keys. Unknown
 * keys are ignored on input. A missing superUser or external key reads as false, because both are
 * primitive booleans.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public record EnterpriseUserData(
    @JsonProperty("organization") String organization,
    @JsonProperty("superUser") boolean superUser,
    @JsonProperty("userStatus") String userStatus,
    @JsonProperty("external") boolean external) {

  /**
   * The accessors repeat the JSON names so that output uses the same keys as input.
   */
  @JsonProperty("organization")
  public String organization() {
    return organization;
  }

  @JsonProperty("superUser")
  public boolean superUser() {
    return superUser;
  }

  @JsonProperty("userStatus")
  public String userStatus() {
    return userStatus;
  }

  @JsonProperty("external")
  public boolean external() {
    return external;
  }
}
