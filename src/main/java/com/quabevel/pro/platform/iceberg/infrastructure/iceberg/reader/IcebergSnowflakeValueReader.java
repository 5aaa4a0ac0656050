/*
 * Turns Snowflake result values into Java types: flag strings into booleans and timestamp columns
 * into new Timestamp objects.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public final class IcebergSnowflakeValueReader {

    /**
     * Compared against the lowercased input, so "TRUE" or "Y" match, while "false", "0" or any
     * unlisted word give false.
     */
    private static final List<String> trueValues = List.of("true", "t", "yes", "y", "on", "1");

    private IcebergSnowflakeValueReader() {
    }

    public static boolean isTrue(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        return trueValues.contains(value.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Unlike isTrue this has three states: a blank value gives null, so callers can tell an unset
     * flag from false. The value is not trimmed, so " true " gives false.
     */
    @Nullable
    public static Boolean readSnowflakeBoolean(ProviderResultSet.ProviderResultRow row, String columnName) {
        String value = (String) row.getByName(columnName);
        if (CommonStringUtils.isBlank(value)) {
            return null;
        }
        return trueValues.contains(value.toLowerCase(Locale.ENGLISH));
    }

    /**
     * new Timestamp(getTime()) keeps only millisecond precision, so nanoseconds below a
     * millisecond are dropped, and the result is a separate instance from the row's value.
     */
    @Nullable
    public static Timestamp readSnowflakeTimestamp(ProviderResultSet.ProviderResultRow row, String columnName) {
        Timestamp remoteTimezoneValue = (Timestamp) row.getByName(columnName);
        return remoteTimezoneValue == null
                ? null
                : new Timestamp(remoteTimezoneValue.getTime());
    }

}
