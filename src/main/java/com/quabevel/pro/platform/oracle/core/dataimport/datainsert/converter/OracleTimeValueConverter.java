/*
 * Formats a LocalTime as Oracle time text with fixed-width hour, minute and second and an optional
 * fractional part, using one formatter built from the column scale at construction.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.converter;

import static java.time.temporal.ChronoField.HOUR_OF_DAY;
import static java.time.temporal.ChronoField.MINUTE_OF_HOUR;
import static java.time.temporal.ChronoField.NANO_OF_SECOND;
import static java.time.temporal.ChronoField.SECOND_OF_MINUTE;
import static java.util.Objects.nonNull;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

import javax.annotation.Nonnull;

public class OracleTimeValueConverter implements DataInsertValueConverter<LocalTime> {

  /**
   * Width 2 makes each field fixed and zero-padded, so 9 minutes prints as 09.
   */
  private static final int HOUR_MINUTE_SECOND_WIDTH = 2;

  private final DateTimeFormatter formatter;

  public OracleTimeValueConverter(final Integer scale) {
    formatter = getFormatter(scale);
  }

  @Override
  public Object convert(@Nonnull final LocalTime valueToConvert) {
    return valueToConvert.format(formatter);
  }

  private static DateTimeFormatter getFormatter(final Integer scalePar) {
    // A null scale falls back to the Oracle default count of fraction digits.
    final int scale = nonNull(scalePar) ? scalePar : OracleDataTypes.DEFAULT_VALUE_SECOND_FRACTION_DIGITS;

    final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
        .appendValue(HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);

    // With scale 3, 10:05:07.123456 prints as 10:05:07.123 because extra digits are cut, not
    // rounded, and 10:05:07.120 prints as 10:05:07.12. A zero fraction prints no decimal point,
    // and a scale of 0 or less gives whole seconds only.
    if (scale > 0) {
      builder.appendFraction(NANO_OF_SECOND, 0, scale, true);
    }

    return builder.toFormatter();
  }
}
