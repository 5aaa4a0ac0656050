/*
 * Passes a Period to the insert as its ISO-8601 toString text, so 1 year and 2 months becomes
 * "P1Y2M", with no Postgres-specific reshaping.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Period;

import javax.annotation.Nonnull;

public class PostgresYearMonthIntervalValueConverter implements DataInsertValueConverter<Period> {

    @Override
    public Object convert(@Nonnull final Period value) {
        return value.toString();
    }

}
