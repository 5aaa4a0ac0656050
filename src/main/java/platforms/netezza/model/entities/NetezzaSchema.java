/*
 * Models a schema under a database and parents tables, views, external tables, synonyms,
 * sequences, procedures, functions and libraries. DEFINITION_SCHEMA and INFORMATION_SCHEMA are
 * treated as system schemas through a case-insensitive name check, and every other name counts as
 * regular. It can gather its children that have columns, and it reports its fqn unchanged as its
 * SQL fqn. shallowClone builds a copy under a cloned database, which in turn clones the server.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.DirectSqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import platforms.netezza.NetezzaEntityCategories;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.api.NetezzaEntityWithDatabase;

/**
 * Netezza Schema Entity
 */
public class NetezzaSchema extends AbstractModelEntityWithId implements NameAsSqlPathSource, RenameSqlGenerator, NetezzaEntityWithDatabase, DirectSqlFqnSource {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS, EntityCategory.EXTERNAL_TABLES, EntityCategory.SYNONYMS, EntityCategory.SEQUENCES, EntityCategory.STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.TABLE_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS, EntityCategory.LIBRARIES);
    /**
     * Stored upper-case because isSystemSchema upper-cases the schema name before the lookup.
     */
    private static final List<String> SYSTEM_SCHEMAS = List.of("DEFINITION_SCHEMA", "INFORMATION_SCHEMA");

    public NetezzaSchema(final EntityWithIdHeader header, final NetezzaDatabase parent) {
        super(EntityCategory.SCHEMAS, header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public NetezzaSchema shallowClone() {
        NetezzaSchema schemaDuplicate = new NetezzaSchema(
            new EntityWithIdHeader(this.getHeaderWithId()),
            getDatabase().shallowClone());
        // Must follow construction, because the constructor always resets loaded to false.
        schemaDuplicate.setLoaded(loaded);

        return schemaDuplicate;
    }

    public Collection<NetezzaEntityWithColumns> getEntitiesWithColumns() {
        // Selects children in the ENTITY_WITH_COLUMNS_ALL categories and casts each one. A child
        // in those categories that does not implement NetezzaEntityWithColumns would cause a
        // ClassCastException here.
        return getChildren().getEntities(NetezzaEntityCategories.ENTITY_WITH_COLUMNS_ALL)
                .stream().map(NetezzaEntityWithColumns.class::cast).toList();
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameSchemaSql(getSqlPath());
    }

    @Override
    public String getSqlFqn() {
        // Returns the plain fqn, so the SQL fqn and the model fqn are always identical for a
        // schema.
        return getFqn();
    }

    public boolean isSystemSchema() {
        return SYSTEM_SCHEMAS.contains(getName().toUpperCase(Locale.ENGLISH));
    }

    public boolean isRegularSchema() {
        return !isSystemSchema();
    }
}
