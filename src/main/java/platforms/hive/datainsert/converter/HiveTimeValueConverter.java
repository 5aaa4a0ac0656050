/*
 * Formats a LocalTime as two-digit hour, minute and second joined by colons, followed by an
 * optional fractional part. The column scale sets the most fraction digits that part can have. The
 * formatter is built once in the constructor and reused for every value.
 */
package platforms.hive.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class HiveTimeValueConverter implements DataInsertValueConverter<LocalTime> {
  private static final int DEFAULT_SECOND_FRACTION_DIGITS = 9;
  private static final int FIELD_WIDTH = 2;

  private final DateTimeFormatter formatter;

  public HiveTimeValueConverter(Integer scale) {
    this.formatter = getFormatter(scale);
  }

  @Override
  public Object convert(@Nonnull LocalTime value) {
    return value.format(formatter);
  }

  private static DateTimeFormatter getFormatter(Integer scale) {
    // A null scale means up to nine fraction digits, which is the full nanosecond precision of
    // LocalTime.
    int normalizedScale = scale == null ? DEFAULT_SECOND_FRACTION_DIGITS : scale;

    DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
        .appendValue(ChronoField.HOUR_OF_DAY, FIELD_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.MINUTE_OF_HOUR, FIELD_WIDTH)
        .appendLiteral(':')
        .appendValue(ChronoField.SECOND_OF_MINUTE, FIELD_WIDTH);

    // A scale of zero or below leaves the fraction out, so seconds are the last field printed.
    if (normalizedScale > 0) {
      // A minimum width of 0 drops trailing zeros and prints no point when the nanos are zero.
      // Extra digits are cut off, not rounded: with scale 3, 123456789 nanos print as .123 and
      // 120000000 nanos print as .12. A scale above nine makes appendFraction throw
      // IllegalArgumentException, so construction fails.
      builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
    }

    return builder.toFormatter();
  }
}
