/*
 * Default methods that resolve an entity's schema and catalog through its parent, and build its
 * SQL and FQN prefixes from that schema's name, SQL FQN and FQN.
 */
package platform.trino.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.entity.TrinoCatalogAndSchemaOverrideSource;
import platform.trino.model.entity.TrinoSchema;

public interface TrinoEntityWithSchema extends TrinoCatalogAndSchemaOverrideSource, SqlPathSource, SqlFqnSource {
    @Override
    default TrinoSchema getSchema() {
        // Assumes the parent is a TrinoSchema; any other parent type fails here with a
        // ClassCastException, and every other default below goes through this cast.
        return (TrinoSchema) getParent();
    }

    @Override
    default TrinoCatalog getCatalog() {
        return getSchema().getCatalog();
    }

    @Override
    default String getSqlPrefix() {
        return getSchema().getName();
    }

    @Override
    default String getSqlFqnPrefix() {
        return getSchema().getSqlFqn();
    }

    @Override
    default String getFqnPrefix() {
        return getSchema().getFqn();
    }
}
