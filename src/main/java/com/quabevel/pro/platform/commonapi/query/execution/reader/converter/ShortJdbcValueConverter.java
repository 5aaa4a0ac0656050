/*
 * Converts a JDBC value to Short. Other numbers narrow through shortValue, which wraps (an Integer
 * of 70000 becomes 4464), and text is parsed with Short.parseShort.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class ShortJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Short s) {
            return s;
        } else if (jdbcValue instanceof Number n) {
            return n.shortValue();
        } else {
            return Short.parseShort(jdbcValue.toString());
        }
    }
}
