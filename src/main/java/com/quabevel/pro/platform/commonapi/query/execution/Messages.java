/*
 * Central message texts for the execution layer. Fixed texts are public constants, and
 * parameterized texts are built by static methods with String.formatted. The class cannot be
 * instantiated.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

public final class Messages {
  private static final String ERROR_NOT_SUPPORTED_CONNECTION_OVERRIDE =
      "Connection override is not supported by the provider: (%s = \"%s\")";
  private static final String ERROR_TOO_MANY_RESULTS =
      "%s results were obtained while only one is expected";

  public static final String ON_ABORTED_WRONG_SET_STEPS_MESSAGE =
      "OnAborted must be set to null, before being able to set again";
  public static final String ERROR_NO_QUERY_RESULT_AVAILABLE = "No query result is available";
  public static final String ERROR_NO_CONNECTION_OBTAINED = "No connection is obtained from the driver";
  public static final String ERROR_NO_INFORMATION_ABOUT_CONNECT =
      "The platform plugin doesn't give information about connection.";
  public static final String CONNECT_PROVIDER = "Connect provider";
  public static final String ERROR_HIKARI_POOL_CREATION = "Error instantiating Hikari pool";

  private Messages() {
  }

  /**
   * The platform name goes into the text unchanged.
   */
  public static String getExplainingPlansIsNotSupportedMessage(final String platformName) {
    return "Explaining plans is not yet supported for the %s platform".formatted(platformName);
  }

  public static String getNoSingleRowResultObtainedForQueryMessage(final String queryTitle) {
    return "Required single row result not obtained for the \"%s\" query".formatted(queryTitle);
  }

  /**
   * Both parts are formatted with %s, so a null value appears as "null" inside the quotes.
   */
  public static String getOverrideNotSupportedMessage(final String name,
                                                      final Object value) {
    return ERROR_NOT_SUPPORTED_CONNECTION_OVERRIDE.formatted(name, value);
  }

  /**
   * For 3 this gives "3 results were obtained while only one is expected"; the count is formatted
   * with %s, so any int prints as is.
   */
  public static String getMoreThanOneResultMessage(final int resultCount) {
    return ERROR_TOO_MANY_RESULTS.formatted(resultCount);
  }
}
