/*
 * Formats LocalTime values as two-digit hour:minute:second text plus a fractional second with at
 * most scale digits. The formatter is built once in the constructor and reused by every convert
 * call.
 */
package platforms.snowflake.datainsert;

import static java.time.temporal.ChronoField.HOUR_OF_DAY;
import static java.time.temporal.ChronoField.MINUTE_OF_HOUR;
import static java.time.temporal.ChronoField.NANO_OF_SECOND;
import static java.time.temporal.ChronoField.SECOND_OF_MINUTE;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

import javax.annotation.Nonnull;

import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;

/**
 * A value converter for time values.
 */
public class SnowflakeTimeValueConverter implements DataInsertValueConverter<LocalTime> {

    /**
     * Fixed width with zero padding, so 9:05:03 prints as 09:05:03.
     */
    private static final int HOUR_MINUTE_SECOND_WIDTH = 2;

    private final DateTimeFormatter formatter;

    /**
     * Constructs the time converter.
     *
     * @param scale The scale of the time values.
     */
    public SnowflakeTimeValueConverter(final Integer scale) {
        formatter = getFormatter(scale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object convert(@Nonnull final LocalTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(final Integer scale) {
        // A null scale falls back to the platform's default time scale.
        final int normalizedScale = scale == null ? SnowflakeDataTypes.DEFAULT_TIME_SCALE : scale;

        final DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder()
                .appendValue(HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);

        // With scale 0 or below no fraction is printed, so 12:30:45.5 prints as 12:30:45.
        if (normalizedScale > 0) {
            // Trailing zeros are dropped and digits beyond scale are cut off. With scale 3, half a
            // second gives 12:30:45.5, and a whole second gives 12:30:45 with no point.
            formatterBuilder.appendFraction(NANO_OF_SECOND, 0, normalizedScale, true);
        }

        return formatterBuilder.toFormatter();
    }
}
