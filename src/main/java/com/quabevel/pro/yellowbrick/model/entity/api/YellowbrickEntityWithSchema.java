/*
 * Default navigation and naming for entities that sit directly inside a schema. The parent is cast
 * to the schema, the database is reached through that schema, and names are built from both. The
 * plain SQL prefix is only the schema name, while the SQL FQN prefix reuses the schema's own SQL
 * FQN.
 */
package com.quabevel.pro.yellowbrick.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabaseAndSchemaOverrideSource;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;

public interface YellowbrickEntityWithSchema extends ModelEntity, YellowbrickDatabaseAndSchemaOverrideSource,
        SqlPathSource, SqlFqnSource {

    @Override
    default YellowbrickSchema getSchema() {
        // The cast throws ClassCastException unless the parent is a YellowbrickSchema, so
        // implementers must be created under a schema.
        return (YellowbrickSchema) getParent();
    }

    @Override
    default YellowbrickDatabase getDatabase() {
        return getSchema().getDatabase();
    }

    @Override
    default String getFqn() {
        // For example, table orders in schema sales of database shop gives shop.sales.orders; the
        // names are joined as they are, with no quoting added here.
        return String.format("%s.%s.%s", getDatabase().getName(), getSchema().getName(), getName());
    }

    @Override
    default String getSqlPrefix() {
        return getSchema().getName();
    }

    @Override
    default String getSqlFqnPrefix() {
        return getSchema().getSqlFqn();
    }

}
