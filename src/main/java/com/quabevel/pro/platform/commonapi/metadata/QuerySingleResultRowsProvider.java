/*
 * Callback returning a query's single result as rows of column values, throwing the caller's
 * exception type E.
 */
package com.quabevel.pro.platform.commonapi.metadata;

import java.util.List;

@FunctionalInterface
public interface QuerySingleResultRowsProvider<E extends Exception> {
    List<List<Object>> readSingleResultRows(String query, List<Class> columnTypes) throws E;
}
