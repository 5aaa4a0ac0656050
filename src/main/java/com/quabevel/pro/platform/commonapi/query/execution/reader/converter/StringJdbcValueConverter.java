/*
 * Converts a JDBC value to String, returning a String as is and turning any other value into its
 * toString text.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class StringJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof String s) {
            return s;
        } else {
            return jdbcValue.toString();
        }
    }
}
