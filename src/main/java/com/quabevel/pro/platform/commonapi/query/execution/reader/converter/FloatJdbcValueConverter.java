/*
 * Converts a JDBC value to Float. Other numbers go through floatValue, so 16777217 becomes
 * 16777216.0, and other objects are parsed with Float.parseFloat.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class FloatJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Float f) {
            return f;
        } else if (jdbcValue instanceof Number n) {
            return n.floatValue();
        } else {
            return Float.parseFloat(jdbcValue.toString());
        }
    }
}
