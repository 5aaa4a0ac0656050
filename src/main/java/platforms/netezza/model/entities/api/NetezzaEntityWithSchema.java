/*
 * Default contract for entities whose parent is a schema. The schema comes from the parent and the
 * database from the schema, and names and SQL prefixes are built from both.
 */
package platforms.netezza.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaDatabaseAndSchemaOverrideSource;
import platforms.netezza.model.entities.NetezzaSchema;

public interface NetezzaEntityWithSchema extends ModelEntity,
        NetezzaDatabaseAndSchemaOverrideSource,
        SqlPathSource,
        SqlFqnSource {
    @Override
    default NetezzaSchema getSchema() {
        // Because of the cast, a parent of any other type throws ClassCastException on first use.
        return (NetezzaSchema) getParent();
    }

    @Override
    default NetezzaDatabase getDatabase() {
        return getSchema().getDatabase();
    }

    @Override
    default String getFqn() {
        // For table T in schema S of database D this gives "D.S.T".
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
