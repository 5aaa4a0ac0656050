/*
 * The unchecked base of the SCIM errors, which keeps a detail text in its own field, read through
 * getDetail.
 */
package com.quabevel.pro.scim.api.exception;

public class SCIMException extends RuntimeException {
  private final String detail;

  public SCIMException(String detail) {
    this.detail = detail;
  }

  public String getDetail() {
    return this.detail;
  }
}
