/*
 * Models a Trino schema under a catalog, with tables, views and materialized views as children. It
 * builds its qualified names from the catalog, supplies the catalog override through
 * TrinoCatalogOverrideSource, and generates rename SQL from its own name. Subclasses pass other
 * child categories through the protected constructor. getEntitiesWithColumns gathers the children
 * that carry columns.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;
import java.util.List;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoSchema extends AbstractModelEntity implements SqlFqnSource, TrinoCatalogOverrideSource, RenameSqlGenerator {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS);
    /**
     * The categories looked up in getEntitiesWithColumns.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[]{EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS};

    public TrinoSchema(final EntityHeader header, final TrinoCatalog parent) {
        super(EntityCategory.SCHEMAS, header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    /**
     * Lets a subclass such as the system schema choose its own child categories while keeping the
     * SCHEMAS category and the catalog parent.
     */
    protected TrinoSchema(final EntityHeader header, final TrinoCatalog parent, final List<EntityCategory> supportedChildCategories) {
        super(EntityCategory.SCHEMAS, header, parent, supportedChildCategories);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public TrinoCatalog getCatalog() {
        return (TrinoCatalog) getParent();
    }

    public Collection<TrinoEntityWithColumns> getEntitiesWithColumns() {
        // Each child found is cast, so a child that is not a TrinoEntityWithColumns would throw
        // ClassCastException. toList returns an unmodifiable list.
        return getChildren().getEntities(ENTITY_WITH_COLUMNS).stream().map(TrinoEntityWithColumns.class::cast).toList();
    }

    @Override
    public String generateRename() {
        // Uses the bare schema name, unlike table and view renames, which pass a full SQL path.
        return DefaultRenameSqlGenerator.generateRenameSchemaSql(getName());
    }

    @Override
    public String getFqnPrefix() {
        // For a schema sales in catalog hive, the FQN prefix is the catalog's FQN, the SQL prefix
        // is hive, and the SQL name is sales.
        return getCatalog().getFqn();
    }

    @Override
    public String getSqlFqnPrefix() {
        return getCatalog().getName();
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }

    public boolean isSystemSchema() {
        // Returns false here, and TrinoSystemSchema overrides it to return true.
        return false;
    }
}
