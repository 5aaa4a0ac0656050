/*
 * Converts a JDBC value to Long. Other numbers go through longValue, which drops any fraction (a
 * Double of 2.9 becomes 2), and other objects are parsed with Long.parseLong.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class LongJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Long l) {
            return l;
        } else if (jdbcValue instanceof Number n) {
            return n.longValue();
        } else {
            return Long.parseLong(jdbcValue.toString());
        }
    }
}
