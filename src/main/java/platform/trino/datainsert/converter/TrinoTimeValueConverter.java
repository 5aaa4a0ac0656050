/*
 * Formats LocalTime values as HH:mm:ss text with an optional fractional-second part; the
 * fraction's maximum length follows the column scale and is fixed once per converter instance.
 */
package platform.trino.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

/**
 * Trino Time value converter.
 */
public class TrinoTimeValueConverter implements DataInsertValueConverter<LocalTime> {

    private static final int DEFAULT_SECOND_FRACTION_DIGITS = 6;
    private static final int FIELD_WIDTH = 2;
    private final DateTimeFormatter formatter;

    public TrinoTimeValueConverter(Integer scale) {
        formatter = getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull LocalTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(Integer scale) {
        // A null scale means six fraction digits; a scale of zero or below adds no fraction at
        // all.
        int normalizedScale = scale == null ? DEFAULT_SECOND_FRACTION_DIGITS : scale;
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, FIELD_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, FIELD_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE, FIELD_WIDTH);
        if (normalizedScale > 0) {
            // Minimum width 0 drops trailing zeros, and drops the decimal point when the fraction
            // is zero; extra digits are cut off, so with scale 3, 10:15:30.123456 prints as
            // 10:15:30.123 and 10:15:30.5 as 10:15:30.5.
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }
        return builder.toFormatter();
    }
}
