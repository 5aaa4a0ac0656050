/*
 * Converts a JDBC value to Integer. Other numbers narrow through intValue, so a Long of 4294967297
 * becomes 1, and other objects are parsed with Integer.parseInt.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class IntegerJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Integer i) {
            return i;
        } else if (jdbcValue instanceof Number n) {
            return n.intValue();
        } else {
            return Integer.parseInt(jdbcValue.toString());
        }
    }
}
