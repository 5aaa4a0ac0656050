/*
 * Models a schema inside a catalog that holds tables, external tables, views and functions. It
 * reports its catalog as both its override and its SQL prefix, and it builds a catalog.schema
 * fully qualified name. It also offers a typed view of the children that carry columns.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;

public class DatabricksSchema extends AbstractModelEntity implements DatabricksCatalogOverrideSource, SqlFqnSource {

    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLES,
            EntityCategory.EXTERNAL_TABLES,
            EntityCategory.VIEWS,
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS);

    /**
     * Lists only tables and views, so external tables are not returned by getEntitiesWithColumns.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = { EntityCategory.TABLES, EntityCategory.VIEWS };

    public DatabricksSchema(final EntityHeader header, final DatabricksCatalog parent) {
        super(EntityCategory.SCHEMAS, header, parent, CHILD_CATEGORIES);
        this.loaded = false;
    }

    @Override
    public DatabricksCatalog getCatalog() {
        return (DatabricksCatalog)getParent();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }


    public Collection<DatabricksEntityWithColumns> getEntitiesWithColumns() {
        // Casts each child of those categories to DatabricksEntityWithColumns; a child that does
        // not implement that type would throw ClassCastException.
        return getChildren().getEntities(ENTITY_WITH_COLUMNS)
                .stream()
                .map(DatabricksEntityWithColumns.class::cast)
                .toList();
    }

    @Override
    public String getSqlFqnPrefix() {
        return getCatalog().getName();
    }

    @Override
    public String getFqn() {
        // Catalog main and schema sales give main.sales, with no quoting.
        return "%s.%s".formatted(getCatalog().getName(), getName());
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }
}
