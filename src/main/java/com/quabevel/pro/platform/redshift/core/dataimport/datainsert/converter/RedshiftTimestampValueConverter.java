/*
 * Formats timestamps as Redshift timestamp literals: year-month-day hour:minute:second, a fraction
 * limited by the scale, and a " BC" suffix for years before the common era. Two sentinel values
 * map to the keywords infinity and -infinity instead. The formatter is built once per converter
 * from the column scale.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataIOUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Map;

import javax.annotation.Nonnull;

public class RedshiftTimestampValueConverter implements DataInsertValueConverter<LocalDateTime> {
  private static final int YEAR_MIN_WIDTH = 4;
  private static final int YEAR_MAX_WIDTH = 10; // ChronoField.YEAR ranges from -999999999 to 999999999
  private static final int MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH = 2;

  private final DateTimeFormatter formatter;

  public RedshiftTimestampValueConverter(Integer scale) {
    this.formatter = getFormatter(scale);
  }

  @Override
  public Object convert(@Nonnull LocalDateTime value) {
    // Sentinels are matched by reference, so only the exact DataIOUtils constants become infinity
    // keywords; an equal but separate LocalDateTime is formatted as an ordinary timestamp.
    if (value == DataIOUtils.POSITIVE_INFINITE_TIMESTAMP) {
      return "infinity";
    } else if (value == DataIOUtils.NEGATIVE_INFINITE_TIMESTAMP) {
      return "-infinity";
    } else {
      return value.format(formatter);
    }
  }

  private static DateTimeFormatter getFormatter(Integer scale) {
    // A null scale uses the Redshift default; a scale of zero or less leaves out the fractional
    // part.
    final int normalizedScale = scale == null ? RedshiftDataTypes.DEFAULT_TIME_SCALE : scale;
    final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
        .appendValue(ChronoField.YEAR, YEAR_MIN_WIDTH, YEAR_MAX_WIDTH, SignStyle.NEVER)
        .appendLiteral('-')
        .appendValue(ChronoField.MONTH_OF_YEAR, MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral('-')
        .appendValue(ChronoField.DAY_OF_MONTH, MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(' ')
        .appendValue(ChronoField.HOUR_OF_DAY, MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.MINUTE_OF_HOUR, MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.SECOND_OF_MINUTE, MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH);

    if (normalizedScale > 0) {
      // Fraction printing drops trailing zeros, and the point itself when the fraction is zero, so
      // with scale 6 the value 2024-01-02 03:04:05.25 prints as .25 rather than being padded to
      // six digits.
      builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
    }

    // The era goes last, after the fraction, because proleptic years are printed unsigned: era 0
    // appends " BC" and era 1 appends nothing.
    builder.appendText(ChronoField.ERA, Map.of(0L, " BC", 1L, ""));

    return builder.toFormatter();
  }
}
