/*
 * Schema node under an MsPlatformDatabase. It holds tables, views, external tables and functions.
 * Subclasses pass their supported child categories, which are checked against CHILD_CATEGORIES
 * before the base constructor runs. Like the database, the schema starts unloaded and can always
 * be refreshed. getEntitiesWithColumns filters the loaded children to the categories whose
 * entities carry columns.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithDatabase;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

public abstract class AbstractMsPlatformSchema extends AbstractModelEntityWithId implements MsPlatformEntityWithDatabase {
    /**
     * The full set of categories a schema may hold. A subclass list is verified against it,
     * together with the schema name and the SCHEMAS category.
     */
    protected static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLES,
            EntityCategory.VIEWS,
            EntityCategory.SYSTEM_VIEWS,
            EntityCategory.EXTERNAL_TABLES,
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS,
            EntityCategory.AGGREGATE_FUNCTIONS);

    /**
     * The subset of child categories that getEntitiesWithColumns reads. Function categories are
     * left out, because only these entities are cast to MsPlatformEntityWithColumns.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = {
            EntityCategory.TABLES,
            EntityCategory.VIEWS,
            EntityCategory.SYSTEM_VIEWS,
            EntityCategory.EXTERNAL_TABLES
    };

    protected AbstractMsPlatformSchema(EntityWithIdHeader header, MsPlatformDatabase parent,
                                       List<EntityCategory> supportedChildCategories) {
        super(EntityCategory.SCHEMAS,
                header,
                parent,
                verifySupportedCategories(
                        supportedChildCategories,
                        CHILD_CATEGORIES,
                        header.getName(),
                        EntityCategory.SCHEMAS));

        // AbstractModelEntityWithId constructor is not updating the loaded flag to false if list of categories has been changed
        // but the abstract schema has child elements hence we have to set the flag manually
        this.loaded = false;
    }

    @Override
    public MsPlatformDatabase getDatabase() {
        // The cast holds because the constructor only accepts an MsPlatformDatabase as parent.
        return (MsPlatformDatabase) this.getParent();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public abstract AbstractMsPlatformSchema shallowClone();

    public Collection<MsPlatformEntityWithColumns> getEntitiesWithColumns() {
        // Every child in the ENTITY_WITH_COLUMNS categories must implement
        // MsPlatformEntityWithColumns, or the cast throws ClassCastException. Stream.toList
        // returns an unmodifiable list.
        return this.getChildren().getEntities(ENTITY_WITH_COLUMNS).stream()
                .map(e -> (MsPlatformEntityWithColumns) e)
                .toList();
    }
}
