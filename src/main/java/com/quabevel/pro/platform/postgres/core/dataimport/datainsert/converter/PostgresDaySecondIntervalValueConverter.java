/*
 * Passes a Duration to the insert as its ISO-8601 toString text, so 1 day and 2 hours becomes
 * "PT26H", with no Postgres-specific reshaping.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Duration;

import javax.annotation.Nonnull;

public class PostgresDaySecondIntervalValueConverter implements DataInsertValueConverter<Duration> {

    @Override
    public Object convert(@Nonnull final Duration value) {
        return value.toString();
    }

}
