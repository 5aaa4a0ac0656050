/*
 * Converts a JDBC value to BigDecimal. A BigDecimal is returned as is, Long and Double go through
 * valueOf, and other values are parsed from their toString text.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class BigDecimalJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof BigDecimal bd) {
            return bd;
        } else if (jdbcValue instanceof Long l) {
            return BigDecimal.valueOf(l);
        } else if (jdbcValue instanceof Double d) {
            // valueOf uses Double.toString, so 0.1 stays 0.1 rather than its long binary
            // expansion.
            return BigDecimal.valueOf(d);
        } else if (jdbcValue instanceof Number n) {
            return new BigDecimal(n.toString());
        } else {
            return new BigDecimal(jdbcValue.toString());
        }
    }
}
