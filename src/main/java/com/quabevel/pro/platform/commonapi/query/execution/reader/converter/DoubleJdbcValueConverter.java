/*
 * Converts a JDBC value to Double. Other numbers go through doubleValue, which can lose precision
 * for very large longs, and other objects are parsed with Double.parseDouble.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class DoubleJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Double d) {
            return d;
        } else if (jdbcValue instanceof Number n) {
            return n.doubleValue();
        } else {
            return Double.parseDouble(jdbcValue.toString());
        }
    }
}
