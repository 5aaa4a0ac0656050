/*
 * Default placement logic for Databricks entities whose parent is a schema: schema, catalog, both
 * SQL prefixes and the fully qualified name are all derived from that parent, and DDL generation
 * is refused unless an implementer overrides it.
 */
package platform.databricks.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksCatalogAndSchemaOverrideSource;
import platform.databricks.model.entity.DatabricksSchema;

/**
 * Entity with schema (table, view, etc)
 */
@SuppressWarnings("TypeMayBeWeakened")
public interface DatabricksEntityWithSchema extends ModelEntity,
        DatabricksCatalogAndSchemaOverrideSource,
        SqlPathSource,
        SqlFqnSource,
        DdlSqlGenerator {

    @Override
    default DatabricksSchema getSchema() {
        // Precondition: the parent must be a DatabricksSchema, otherwise the cast throws
        // ClassCastException; every other default here goes through this method.
        return (DatabricksSchema) getParent();
    }

    @Override
    default DatabricksCatalog getCatalog() {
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
    default String getFqn(){
        // Joins the schema's FQN and this entity's name with a dot, e.g. schema FQN cat.sales and
        // name orders give cat.sales.orders.
        return "%s.%s".formatted(getSchema().getFqn(), getName());
    }

    @Override
    default String generateDdl() {
        throw new UnsupportedOperationException();
    }
}
