/*
 * The name block of a SCIM user. Its accessors repeat the JSON keys so that reading and writing
 * match. SCIMUserRepresentation fills both fullName and formatted from the same full name.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public record SCIMNameRepresentation(
    @JsonProperty("givenName") String givenName,
    @JsonProperty("familyName") String familyName,
    @JsonProperty("fullName") String fullName,
    @JsonProperty("formatted") String formatted) {

  @JsonProperty("givenName")
  public String givenName() {
    return givenName;
  }

  @JsonProperty("familyName")
  public String familyName() {
    return familyName;
  }

  @JsonProperty("fullName")
  public String fullName() {
    return fullName;
  }

  @JsonProperty("formatted")
  public String formatted() {
    return formatted;
  }
}
