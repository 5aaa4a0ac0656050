/*
 * Builds its detail from the resource id; for example, id "42" gives "Resource 42 not found".
 */
package com.quabevel.pro.scim.api.exception;

public class SCIMResourceNotFoundException extends SCIMException {
  private static final String ERROR_FORMAT = "Resource %s not found";

  public SCIMResourceNotFoundException(String resourceId) {
    super(String.format(ERROR_FORMAT, resourceId));
  }
}
