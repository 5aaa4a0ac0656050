/*
 * Holds a column name with flags for system-defined and timestamp-or-datetime types.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record BigQueryColumnScriptProperties(DbObjectName objectName, boolean isSystemDefined,
                                             boolean isTimestampOrDateTime) {
}
