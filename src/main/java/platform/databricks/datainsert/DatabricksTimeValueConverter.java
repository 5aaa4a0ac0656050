/*
 * Turns LocalTime values into text of the form HH:mm:ss with an optional fraction, using a
 * formatter built once from the column scale in the constructor.
 */
package platform.databricks.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class DatabricksTimeValueConverter implements DataInsertValueConverter<LocalTime> {
    private static final int HOUR_MINUTE_SECOND_WIDTH = 2;
    private static final int DEFAULT_TIME_SCALE = 6;

    private final DateTimeFormatter formatter;

    public DatabricksTimeValueConverter(final Integer scale) {
        this.formatter = getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull final LocalTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(final Integer scale) {
        // A null scale falls back to 6 fractional digits.
        int normalizedScale = (scale == null) ? DEFAULT_TIME_SCALE : scale;
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);
        if (normalizedScale > 0) {
            // The fraction is truncated to at most scale digits, and trailing zeros are dropped,
            // so with scale 3, 13:05:09.123456 gives "13:05:09.123" and 13:05:09.5 gives
            // "13:05:09.5". A zero fraction prints no decimal point, and scale 0 or less always
            // gives "13:05:09".
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }
        return builder.toFormatter();
    }
}
