/*
 * Resolves schema-owned entities upward through their parents: the parent is cast to the schema,
 * and the database comes from that schema. The parent must therefore be an
 * AbstractMsPlatformSchema, or these defaults throw ClassCastException.
 */
package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformOverrideSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

/**
 * Interface for model entities belonging to a schema - tables, views, functions, etc.
 */
public interface MsPlatformEntityWithSchema extends MsPlatformEntity, SqlPathSource, MsPlatformOverrideSource,
        SqlFqnSource {

    default AbstractMsPlatformSchema getSchema() {
        return (AbstractMsPlatformSchema) getParent();
    }

    @Override
    default MsPlatformDatabase getDatabase() {
        return getSchema().getDatabase();
    }

    @Override
    default String getFqn() {
        // Three-part name: database sales, schema dbo and object orders give sales.dbo.orders, and
        // MsPlatformEntityWithArguments appends its signature to this.
        return String.format("%s.%s.%s", getDatabase().getName(), getSchema().getName(), getName());
    }

    @Override
    default String getSqlPrefix() {
        return getSchema().getName();
    }

    @Override
    default String getSqlFqnPrefix() {
        // Prefers the schema's own SQL FQN when the schema type provides one, otherwise falls back
        // to the bare schema name.
        return getSchema() instanceof SqlFqnSource sqlFqnSourceSchema
               ? sqlFqnSourceSchema.getSqlFqn() : getSchema().getName();
    }
}
