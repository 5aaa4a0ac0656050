/*
 * Converts a JDBC value to Boolean; other values are parsed from text, so only "true" in any case
 * gives true, and "1" gives false.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class BooleanJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Boolean b) {
            return b;
        } else {
            return Boolean.parseBoolean(jdbcValue.toString());
        }
    }
}
