/*
 * A SCIM error body tagged with the error schema URN. It holds the detail text and the HTTP-style
 * status.
 */
package com.quabevel.pro.scim.api.representation;

import java.util.List;

public class SCIMErrorRepresentation extends SCIMResourceRepresentation {
  private final String detail;
  private final String status;

  public SCIMErrorRepresentation(String detail, int status) {
    super(List.of("urn:ietf:params:scim:api:messages:2.0:Error"));
    this.detail = detail;
    // The status is kept as text, so 404 becomes "404".
    this.status = String.valueOf(status);
  }

  public String getDetail() {
    return this.detail;
  }

  public String getStatus() {
    return status;
  }
}
