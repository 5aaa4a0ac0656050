/*
 * Maps a base name to a database object name for a temporary table.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

@FunctionalInterface
public interface TempTableNameProvider {
    DbObjectName getTempTableName(String baseName);
}
