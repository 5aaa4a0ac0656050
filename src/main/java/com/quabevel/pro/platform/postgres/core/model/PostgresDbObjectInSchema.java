/*
 * Mixin for Postgres objects that live inside a schema. It supplies default overrides and a
 * default SQL path by passing the object's FQN to PostgresSqlPathAndOverridesGenerator, so
 * implementers get both from their FQN alone; the metadata reader is not used.
 */
package com.quabevel.pro.platform.postgres.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlPathAndOverridesGenerator;

import java.util.Map;

public interface PostgresDbObjectInSchema extends DbObject, HasOverrides, HasSqlPath {
    @Override
    default Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaOverrides(getFqn());
    }

    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        return PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(getFqn());
    }
}
