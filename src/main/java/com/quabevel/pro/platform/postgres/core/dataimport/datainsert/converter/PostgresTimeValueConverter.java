/*
 * Formats a LocalTime as two-digit hour, minute and second text separated by colons, with optional
 * fractional seconds. The number of fraction digits is capped by a scale fixed when the converter
 * is constructed. The formatter is built once and reused for every value.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class PostgresTimeValueConverter implements DataInsertValueConverter<LocalTime> {

    private static final int HOUR_MINUTE_SECOND_WIDTH = 2;

    private final DateTimeFormatter formatter;

    public PostgresTimeValueConverter(final Integer maximumScale) {
        formatter = getFormatter(maximumScale);
    }

    @Override
    public Object convert(@Nonnull final LocalTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(final Integer scale) {
        // A null scale means the Postgres default time scale; a scale of zero or below omits the
        // fraction entirely, which also keeps appendFraction from getting an invalid width.
        final int normalizedScale = scale == null ? PostgresDataTypes.DEFAULT_TIME_SCALE : scale;

        final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);

        if (normalizedScale > 0) {
            // A minimum width of 0 drops trailing zeros, and drops the decimal point when the
            // nanoseconds are zero. For example, with scale 3, 10:15:30.120 prints "10:15:30.12"
            // and 10:15:30.1239 is cut to "10:15:30.123" rather than rounded.
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }

        return builder.toFormatter();
    }

}
