package com.quabevel.pro.platform.postgres.base.core.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import lombok.Data;

@Data
public class PostgresPlatformObjectAndSchema {
    private final DbObjectName object;
    private final DbObjectName schema;

    /**
     * Return fully qualified path of an object (prefixed with schema name) unless schema name is pg_catalog. Objects from pg_catalog are
     * searched by default.
     *
     * @return Object name prefixed with schema name or object name only.
     */
    public String prefixWithNotPgCatalogSchema() {
        return PostgresPlatformSchemaUtils.isPgCatalog(schema) ? object.getName() : getFullPath();
    }

    @Override
    public String toString() {
        // Always schema-qualified, unlike prefixWithNotPgCatalogSchema, so log output is
        // unambiguous even for pg_catalog objects.
        return String.format("%s.%s", schema.getName(), object.getName());
    }

    private String getFullPath() {
        return String.format("%s.%s", schema.getName(), object.getName());
    }
}
