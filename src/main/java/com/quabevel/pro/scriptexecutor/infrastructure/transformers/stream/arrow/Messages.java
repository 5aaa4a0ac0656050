/*
 * Holds data type names and error message texts for Arrow handling, as fixed strings and as
 * helpers that fill in values.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

public final class Messages {

  private Messages() {
  }

  public static final String DATA_TYPE_TIMESTAMP = "Timestamp";
  public static final String DATA_TYPE_DATE = "Date";
  public static final String DATA_TYPE_TIME = "Time";
  public static final String DATA_TYPE_DECIMAL = "Decimal";
  public static final String DATA_TYPE_FLOAT2 = "Float2";

  public static String getScaleValueIsNotSupportedForTypeMessage(final int scale, final String type) {
    // For example, scale 3 with DATA_TYPE_TIME gives "Scale 3 is not supported for Time type".
    return "Scale %s is not supported for %s type".formatted(scale, type);
  }

  public static String getScaleShouldBeProvidedForTypeMessage(final String type) {
    return "Scale should be provided for %s type".formatted(type);
  }

  public static String getDataTypeSupportIsNotImplemented(final String dataType) {
    return "%s data type support is not implemented".formatted(dataType);
  }

  /**
   * A fixed message with no placeholders, unlike the helper methods above.
   */
  public static final String PLATFORM_IS_NOT_ELIGIBLE_FOR_ARROW_SERIALIZATION = "Only platform that supports canonical types can be used for arrow serialization.";
}
