/*
 * Uses the given user name directly as the detail text.
 */
package com.quabevel.pro.scim.api.exception;

public class SCIMResourceAlreadyExistsException extends SCIMException {
  public SCIMResourceAlreadyExistsException(String userName) {
    super(userName);
  }
}
