/*
 * Declares a check of whether a user-named table exists in a database, reading rows through a
 * caller-supplied provider whose exception type it rethrows.
 */
package com.quabevel.pro.platform.commonapi.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public interface ObjectExistsChecker {
    <E extends Exception> boolean tableExistsForUserInput(
            DbObjectName databaseName, DbObjectName tableName, QuerySingleResultRowsProvider<E> querySingleResultRowsProvider) throws E;
}
