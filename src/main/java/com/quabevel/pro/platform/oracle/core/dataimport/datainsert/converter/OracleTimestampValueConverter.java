package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import javax.annotation.Nonnull;

/**
 * Passes timestamps as java.sql.Timestamp (bound as TIMESTAMP whatever the session's NLS format),
 * with the fractional seconds cut to the column scale.
 */
public class OracleTimestampValueConverter implements DataInsertValueConverter<LocalDateTime> {
    private static final int MAX_SCALE = 9;

    private final long nanoUnit;

    public OracleTimestampValueConverter(final Integer scale) {
        final int normalizedScale = Math.max(0, Math.min(MAX_SCALE,
                scale == null ? OracleDataTypes.DEFAULT_VALUE_SECOND_FRACTION_DIGITS : scale));
        nanoUnit = (long) Math.pow(10, MAX_SCALE - normalizedScale);
    }

    @Override
    public Object convert(@Nonnull final LocalDateTime value) {
        return Timestamp.valueOf(value.withNano((int) (value.getNano() / nanoUnit * nanoUnit)));
    }
}
