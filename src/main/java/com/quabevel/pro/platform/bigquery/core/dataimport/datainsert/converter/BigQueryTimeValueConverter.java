/*
 * Formats a time of day as text: two-digit hour, minute and second separated by colons, plus an
 * optional fraction of a second limited by the column scale.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class BigQueryTimeValueConverter implements DataInsertValueConverter<LocalTime> {
    /**
     * Fixed width with zero padding, so 9:05:07 is written as 09:05:07.
     */
    private static final int HOUR_MINUTE_SECOND_WIDTH = 2;
    private static final int DEFAULT_TIME_SCALE = 6;
    private final DateTimeFormatter formatter;

    public BigQueryTimeValueConverter(Integer scale) {
        formatter = getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull LocalTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(Integer scale) {
        // A missing scale means up to six fractional digits, i.e. microseconds.
        int normalizedScale = scale == null ? DEFAULT_TIME_SCALE : scale;
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH)
                .appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);
        // Scale zero or below gives whole seconds only. Otherwise the fraction is written with a
        // decimal point and up to scale digits, extra digits truncated and trailing zeros dropped.
        // For example, with scale 3, 10:05:07.123456 becomes 10:05:07.123 and 10:05:07 stays
        // 10:05:07.
        if (normalizedScale > 0) {
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }
        return builder.toFormatter();
    }
}
