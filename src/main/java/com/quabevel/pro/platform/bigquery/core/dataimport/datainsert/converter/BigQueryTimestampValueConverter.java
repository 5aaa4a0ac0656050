package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

/**
 * Formats LocalDateTime as yyyy-MM-dd HH:mm:ss with up to scale fractional digits (default 6),
 * the text form BigQuery accepts for a timestamp.
 */
public class BigQueryTimestampValueConverter implements DataInsertValueConverter<LocalDateTime> {
    private static final int DEFAULT_TIMESTAMP_SCALE = 6;

    private final DateTimeFormatter formatter;

    public BigQueryTimestampValueConverter(final Integer scale) {
        this.formatter = getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull final LocalDateTime value) {
        return value.format(formatter);
    }

    private static DateTimeFormatter getFormatter(final Integer scale) {
        final int normalizedScale = (scale == null) ? DEFAULT_TIMESTAMP_SCALE : scale;
        final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendPattern("yyyy-MM-dd HH:mm:ss");
        // Trailing zeros are dropped and the fraction is cut off, not rounded.
        if (normalizedScale > 0) {
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }
        return builder.toFormatter();
    }
}
