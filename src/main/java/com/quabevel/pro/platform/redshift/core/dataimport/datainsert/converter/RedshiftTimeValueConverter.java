/*
 * Formats times of day as HH:mm:ss with an optional fraction whose maximum length is set by the
 * column scale. The formatter is built once in the constructor and reused for every value.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class RedshiftTimeValueConverter implements DataInsertValueConverter<LocalTime> {
  private static final int HOUR_MINUTE_SECOND_WIDTH = 2;

  private final DateTimeFormatter formatter;

  public RedshiftTimeValueConverter(Integer scale) {
    this.formatter = getFormatter(scale);
  }

  @Override
  public Object convert(@Nonnull LocalTime value) {
    return value.format(formatter);
  }

  private static DateTimeFormatter getFormatter(Integer scale) {
    // A null scale falls back to RedshiftDataTypes.DEFAULT_TIME_SCALE; a scale of zero or less
    // gives whole seconds only.
    final int normalizedScale = scale == null ? RedshiftDataTypes.DEFAULT_TIME_SCALE : scale;
    final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
        .appendValue(ChronoField.HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);

    if (normalizedScale > 0) {
      // Prints up to scale digits after a leading point, with trailing zeros dropped and extra
      // digits truncated. With scale 3, 10:15:30.1239 becomes 10:15:30.123, and 10:15:30 stays
      // without a point.
      builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
    }

    return builder.toFormatter();
  }
}
