/*
 * Holds shared message text for builders; the private constructor prevents instances.
 */
package platforms.snowflake.model.entities.builder;

public final class Messages {
  public static final String ERROR_EMPTY_ARGUMENTS_AND_RESULT
      = "Argument list and result descriptions are not provided by the driver";

  private Messages() {
  }
}
