/*
 * Names a data source by database, schema, object name and metadata reference.
 */
package com.quabevel.pro.platform.api.planner;

public record DataSourceQualifier(String dbName, String schemaName, String objectName, String metadataRef) {
}
