/*
 * Gives entities whose parent is a schema their schema and database links, and through them both
 * override values. It also builds their qualified names. The database is reached in two steps,
 * from this entity to its schema and then to the schema's database.
 */
package com.quabevel.pro.greenplum.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabaseAndSchemaOverrideSource;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface GreenplumEntityWithSchema extends ModelEntity, GreenplumDatabaseAndSchemaOverrideSource, SqlPathSource, SqlFqnSource {
    @Override
    default GreenplumSchema getSchema() {
        // The cast needs the parent to be a GreenplumSchema, otherwise it throws
        // ClassCastException.
        return (GreenplumSchema) getParent();
    }

    @Override
    default GreenplumDatabase getDatabase() {
        return getSchema().getDatabase();
    }

    @Override
    default String getFqn() {
        // For example, database "sales", schema "public" and name "orders" give
        // "sales.public.orders".
        return String.format("%s.%s.%s", getDatabase().getName(), getSchema().getName(), getName());
    }

    @Override
    default String getSqlPrefix() {
        // Unlike getFqn, the SQL prefix holds only the schema name, so SQL paths leave the
        // database out.
        return getSchema().getName();
    }

    @Override
    default String getSqlFqnPrefix() {
        // The FQN prefix is the same as the SQL path prefix, which is the schema name alone.
        return getSqlPrefix();
    }
}
