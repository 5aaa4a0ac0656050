/*
 * Bundles the generated table DDL, its insert statements and the table name.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

public record SqlGenerationResult(String createTableDdl, Iterable<String> insertStatements, String tableName) {
}
