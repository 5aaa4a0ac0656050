/*
 * Names a data source by database, schema, object name and metadataRef.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

public record DataSourceQualifier(String dbName, String schemaName, String objectName, String metadataRef) {}
