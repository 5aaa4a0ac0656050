/*
 * Holds the login and root paths, the auth cookie name, a login error text and the query parameter
 * names listed as allowed.
 */
package com.quabevel.team.common.utils;

import java.util.Set;

public final class AuthConstants {
  public static final String LOGIN_ROOT_URL = "/login";
  public static final String APPLICATION_ROOT_URL = "/";
  public static final String AUTH_COOKIE_NAME = "QuabevelAuthToken";
  public static final String INVALID_CREDENTIALS = "Invalid Credentials";
  /**
   * Set.of returns an immutable set, so the allowed names cannot be changed at runtime.
   */
  public static final Set<String> ALLOWED_PARAMS = Set.of("entityId", "entityName", "startLine", "endLine");

  private AuthConstants() {
  }
}
