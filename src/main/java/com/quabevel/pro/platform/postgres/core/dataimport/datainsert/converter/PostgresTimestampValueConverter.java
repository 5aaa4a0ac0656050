/*
 * Formats a LocalDateTime as PostgreSQL timestamp text: the date, a space, the time of day,
 * optional fractional seconds capped by the column scale, and an era suffix of " BC" or nothing.
 * The two infinite sentinel timestamps map to the keywords infinity and -infinity instead. The
 * formatter is built once in the constructor and reused for each value.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataIOUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Map;

import javax.annotation.Nonnull;

public class PostgresTimestampValueConverter implements DataInsertValueConverter<LocalDateTime> {

    private static final int YEAR_MIN_WIDTH = 4;
    private static final int YEAR_MAX_WIDTH = 10;
    private static final int MONTH_DAY_HOUR_MINUTE_SECOND_WIDTH = 2;

    private final DateTimeFormatter formatter;

    public PostgresTimestampValueConverter(final Integer maximumScale) {
        formatter = getFormatter(maximumScale);
    }

    @Override
    public Object convert(@Nonnull final LocalDateTime value) {
        // These are identity comparisons, so only the exact sentinel instances become keywords; an
        // equal timestamp created elsewhere is formatted normally.
        if (value == DataIOUtils.POSITIVE_INFINITE_TIMESTAMP) {
            return "infinity";
        }

        if (value == DataIOUtils.NEGATIVE_INFINITE_TIMESTAMP) {
            return "-infinity";
        }

        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(final Integer scale) {
        // A null scale falls back to the Postgres default time scale, and a non-positive scale
        // leaves the seconds whole.
        final int normalizedScale = scale == null ? PostgresDataTypes.DEFAULT_TIME_SCALE : scale;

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
            // The fraction is truncated, not rounded, and trailing zeros are trimmed; with scale
            // 6, 2024-03-05 10:15:30.5 prints "2024-03-05 10:15:30.5".
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }

        // The era suffix is appended after the fraction, so a value in era 0 ends in text like
        // "10:15:30 BC", the same placement the date converter uses.
        builder.appendText(ChronoField.ERA, Map.of(0L, " BC", 1L, ""));

        return builder.toFormatter();
    }

}
