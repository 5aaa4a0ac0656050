/*
 * Immutable entity-plus-schema value that renders either a dotted path for SQL or a bracketed form
 * for display.
 */
package com.quabevel.pro.postgres.base.old.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.PostgresSchemaUtils;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class PostgresPlatformEntityWithSchema {

    DbObjectName entity;
    DbObjectName schema;

    public String prefixWithNotPgCatalogSchema() {
        // Entities whose schema PostgresSchemaUtils.isPgCatalog accepts are written bare; all
        // others get the schema.entity path.
        return PostgresSchemaUtils.isPgCatalog(schema) ? entity.getName() : getFullPath();
    }

    public String getFullPath() {
        return String.format("%s.%s", schema.getName(), entity.getName());
    }

    @Override
    public String toString() {
        // Uses each DbObjectName's own toString rather than getName, so this text can differ from
        // getFullPath.
        return String.format("[%s].[%s]", schema.toString(), entity.toString());
    }
}
