/*
 * Converts a JDBC value to Byte. Other numbers narrow through byteValue, which wraps silently (300
 * becomes 44), and text is parsed, throwing NumberFormatException when out of range.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

public class ByteJdbcValueConverter implements JdbcValueConverter {

    @Override
    public Object toCanonicalValue(@Nonnull Object jdbcValue) {
        if (jdbcValue instanceof Byte b) {
            return b;
        } else if (jdbcValue instanceof Number n) {
            return n.byteValue();
        } else {
            return Byte.parseByte(jdbcValue.toString());
        }
    }
}
