/*
 * Holds the Iceberg platform's user-facing error and log text, as string constants and static
 * helpers that fill values into fixed templates. The private constructor keeps it from being
 * instantiated.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

  private Messages() {}

  public static final String DIDNT_RECEIVE_OAUTH_CODE =
      "Error establishing a database connection. An access token is missing.";

  public static final String KEY_FILE_PASSWORD_IS_REQUIRED_AS_FILE_IS_ENCRYPTED =
      "Key file password is required as the key file is encrypted";

  /**
   * The category is inserted through %s, that is, through its toString.
   */
  public static String getUnsupportedComponentCategoryMessage(EntityCategory category) {
    return "Entity category '%s' is not yet supported on getting component list".formatted(category);
  }

  public static String getUnsupportedCategoryToGetSqlEntityTypeMessage(EntityCategory category) {
    return "Entity category '%s' is not yet supported in coverting into SQL entity types"
        .formatted(category);
  }

  public static String refreshOAuthTokenForConnection(String connectionId) {
    return String.format("Refresh token for connection: %s", connectionId);
  }

  public static String requestNewOAuthTokenForConnection(String connectionId) {
    return String.format("Request new oauth token for connection: %s", connectionId);
  }

  public static String cantGetOauthToken(String message) {
    return String.format("Can't receive oauth token %s", message);
  }

  /**
   * The version is appended after the sentence, and the result ends with a trailing space.
   */
  public static String notSupportedDriverVersion(String earliestSupportedDriverVersion) {
    return String.format(
        "The internal JDBC driver error. Most likely used version of Snowflake JDBC driver is not currently supported. "
            + "Please make sure that you are using version not earlier than %s. ",
        earliestSupportedDriverVersion);
  }

  public static String missingAuthContextTokenId(String connectionId) {
    // formatted() binds tighter than +, so it applies only to the second literal. That is where %s
    // is, so the connection id lands in the right place.
    return "Iceberg OAuth requires a browser sign-in, which isn't available in this context. "
        + "Please configure connection %s to use a non-interactive authentication method."
            .formatted(connectionId);
  }
}
