/*
 * Immutable record naming a database object together with its schema, database, type and an
 * integer position.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

public record PlatformDbObject(String name,
                               String schema,
                               String database,
                               String type,
                               int position) {
}
