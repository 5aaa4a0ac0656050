package com.quabevel.pro.platform.commonapi.query.execution;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Turns the metadata of a query's result into what the caller needs, e.g. its column list.
 */
@FunctionalInterface
public interface ResultSetMetaDataMapper<T> {
    T apply(ResultSetMetaData metaData) throws SQLException;
}
