package com.quabevel.pro.platform.commonapi.query.execution.reader.converter;

import javax.annotation.Nonnull;

/** Converts value returned from JDBC to canonical java type */
@FunctionalInterface
public interface JdbcValueConverter {
    /**
     * jdbcValue must not be null; callers handle SQL NULL before calling.
     */
    Object toCanonicalValue(@Nonnull Object jdbcValue);
}
