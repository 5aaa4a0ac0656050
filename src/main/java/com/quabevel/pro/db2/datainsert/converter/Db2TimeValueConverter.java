/*
 * Formats a LocalTime as 24-hour text for insertion.
 */
package com.quabevel.pro.db2.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nonnull;

public class Db2TimeValueConverter implements DataInsertValueConverter<LocalTime> {
    /**
     * Fractional seconds are dropped: 13:05:07.250 becomes "13:05:07".
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    @Override
    public Object convert(@Nonnull LocalTime value) {
        return value.format(FORMATTER);
    }
}
