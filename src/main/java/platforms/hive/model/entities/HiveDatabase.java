/*
 * Models a Hive database under a HiveServer, whose children are tables, views, materialized views
 * and external tables. All four kinds can be fetched as entities with columns. A database starts
 * unloaded and can be refreshed.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

public class HiveDatabase extends AbstractModelEntity implements Database {
    private static final List<EntityCategory> CHILD_CATEGORIES =
        List.of(EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.EXTERNAL_TABLES);

    /**
     * These are the same four categories as the list above, in array form for the getEntities
     * query.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS =
        new EntityCategory[] {EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.EXTERNAL_TABLES};

    public HiveDatabase(EntityHeader header, HiveServer parent) {
        super(EntityCategory.DATABASES, header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public HiveServer getServer() {
        return (HiveServer) getParent();
    }

    /**
     * Every child of the four categories is cast to HiveEntityWithColumns, so a child of another
     * type there would throw ClassCastException.
     */
    public Collection<HiveEntityWithColumns> getEntitiesWithColumns() {
        return getChildren().getEntities(ENTITY_WITH_COLUMNS).stream()
            .map(HiveEntityWithColumns.class::cast)
            .toList();
    }

    /**
     * Copies only the header, the loaded flag and a shallow clone of the server; the clone starts
     * with no children.
     */
    public HiveDatabase shallowClone() {
        HiveDatabase clone = new HiveDatabase(new EntityHeader(getHeader()), getServer().shallowClone());
        clone.setLoaded(loaded);

        return clone;
    }
}
