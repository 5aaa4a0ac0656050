/*
 * Passes every ResultSetMetaData call straight to a wrapped instance and returns its result. Any
 * SQLException from the wrapped instance propagates unchanged, so a subclass overrides only the
 * calls it wants to change. JdbcToArrowSupport.nullableColumns uses it this way and replaces
 * isNullable alone. Column indexes are handed on as given, so the delegate's 1-based JDBC
 * numbering and its handling of out-of-range indexes apply.
 */
package com.quabevel.pro.platform.commonapi.arrow.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

class ResultSetMetaDataWrapper implements ResultSetMetaData {
    /**
     * The metadata that all calls forward to; it is fixed at construction and never replaced.
     */
    private final ResultSetMetaData delegate;

    public ResultSetMetaDataWrapper(ResultSetMetaData delegate) {
        // There is no null check, so a null delegate is accepted here and the first forwarded call
        // then throws NullPointerException.
        this.delegate = delegate;
    }

    @Override
    public int getColumnCount() throws SQLException {
        return delegate.getColumnCount();
    }

    @Override
    public boolean isAutoIncrement(final int column) throws SQLException {
        return delegate.isAutoIncrement(column);
    }

    @Override
    public boolean isCaseSensitive(final int column) throws SQLException {
        return delegate.isCaseSensitive(column);
    }

    @Override
    public boolean isSearchable(final int column) throws SQLException {
        return delegate.isSearchable(column);
    }

    @Override
    public boolean isCurrency(final int column) throws SQLException {
        return delegate.isCurrency(column);
    }

    @Override
    public int isNullable(final int column) throws SQLException {
        // Returns the delegate's columnNoNulls, columnNullable or columnNullableUnknown value;
        // JdbcToArrowSupport overrides this with a constant columnNullable.
        return delegate.isNullable(column);
    }

    @Override
    public boolean isSigned(final int column) throws SQLException {
        return delegate.isSigned(column);
    }

    @Override
    public int getColumnDisplaySize(final int column) throws SQLException {
        return delegate.getColumnDisplaySize(column);
    }

    @Override
    public String getColumnLabel(final int column) throws SQLException {
        // Label and name are forwarded separately, so an alias can appear in getColumnLabel while
        // getColumnName still returns whatever name the driver reports.
        return delegate.getColumnLabel(column);
    }

    @Override
    public String getColumnName(final int column) throws SQLException {
        return delegate.getColumnName(column);
    }

    @Override
    public String getSchemaName(final int column) throws SQLException {
        return delegate.getSchemaName(column);
    }

    @Override
    public int getPrecision(final int column) throws SQLException {
        return delegate.getPrecision(column);
    }

    @Override
    public int getScale(final int column) throws SQLException {
        return delegate.getScale(column);
    }

    @Override
    public String getTableName(final int column) throws SQLException {
        return delegate.getTableName(column);
    }

    @Override
    public String getCatalogName(final int column) throws SQLException {
        return delegate.getCatalogName(column);
    }

    @Override
    public int getColumnType(final int column) throws SQLException {
        // Returns the driver's type code as is, which may be a java.sql.Types constant or a
        // driver-specific code such as the one JdbcToArrowSupport maps.
        return delegate.getColumnType(column);
    }

    @Override
    public String getColumnTypeName(final int column) throws SQLException {
        return delegate.getColumnTypeName(column);
    }

    @Override
    public boolean isReadOnly(final int column) throws SQLException {
        return delegate.isReadOnly(column);
    }

    @Override
    public boolean isWritable(final int column) throws SQLException {
        return delegate.isWritable(column);
    }

    @Override
    public boolean isDefinitelyWritable(final int column) throws SQLException {
        return delegate.isDefinitelyWritable(column);
    }

    @Override
    public String getColumnClassName(final int column) throws SQLException {
        return delegate.getColumnClassName(column);
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        // unwrap and isWrapperFor answer for the delegate, not for this wrapper. Unwrapping
        // therefore yields the driver's object, which bypasses any override a subclass adds, such
        // as the constant isNullable.
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return delegate.isWrapperFor(iface);
    }
}
