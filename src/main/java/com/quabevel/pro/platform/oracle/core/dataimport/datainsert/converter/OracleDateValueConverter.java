package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.sql.Date;
import java.time.LocalDate;

import javax.annotation.Nonnull;

/**
 * Passes dates as java.sql.Date, so the driver binds them as DATE whatever the session's
 * NLS_DATE_FORMAT is.
 */
public class OracleDateValueConverter implements DataInsertValueConverter<LocalDate> {
    @Override
    public Object convert(@Nonnull final LocalDate value) {
        return Date.valueOf(value);
    }
}
