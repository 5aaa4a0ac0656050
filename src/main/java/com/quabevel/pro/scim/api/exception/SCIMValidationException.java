/*
 * A SCIM error whose detail text is passed through unchanged.
 */
package com.quabevel.pro.scim.api.exception;

public class SCIMValidationException extends SCIMException {

  public SCIMValidationException(String detail) {
    super(detail);
  }
}
