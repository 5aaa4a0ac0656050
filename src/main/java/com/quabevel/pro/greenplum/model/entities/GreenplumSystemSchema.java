/*
 * Models a schema that holds system objects. It reuses GreenplumSchema but accepts only the system
 * category kinds and reports itself as a system schema, so renaming is refused. It overrides the
 * methods that depend on categories or the concrete type.
 */
package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

public class GreenplumSystemSchema extends GreenplumSchema {
    /**
     * Passed to the protected base constructor in place of the regular schema's categories.
     */
    public static final List<EntityCategory> ENTITY_CATEGORIES = List.of(EntityCategory.SYSTEM_TABLES,
            EntityCategory.SYSTEM_VIEWS,
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
            EntityCategory.SYSTEM_TABLE_FUNCTIONS,
            EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);

    /**
     * Only system tables and views carry columns here. The base class's array lists the non-system
     * categories, which this schema does not accept.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = {EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS};

    public GreenplumSystemSchema(EntityHeader header, GreenplumDatabase parent) {
        super(header, parent, ENTITY_CATEGORIES);
    }

    @Override
    public Collection<GreenplumEntityWithColumns> getEntitiesWithColumns() {
        return getChildren().getEntities(ENTITY_WITH_COLUMNS)
                .stream()
                .map(e -> (GreenplumEntityWithColumns) e)
                .toList();
    }

    @Override
    public GreenplumSystemSchema shallowClone() {
        final GreenplumSystemSchema clone = new GreenplumSystemSchema(new EntityHeader(getHeader()), getDatabase().shallowClone());
        clone.setLoaded(loaded);
        return clone;
    }

    @Override
    public boolean isSystemSchema() {
        return true;
    }
}
