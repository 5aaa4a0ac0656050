/*
 * Db2 system table under a schema. It declares which child categories it can hold and starts with
 * loaded set to false, so children are populated only on demand.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * Simple implementation of Db2 System Table entities.
 */
public class Db2SystemTable extends AbstractSystemTable implements Db2EntityWithColumns {
    /**
     * Passed to the base constructor. Unlike Db2Table's list, it has no partition, DISTRIBUTE BY
     * or ORGANIZE BY categories, and it is not merged with the base table categories.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            List.of(EntityCategory.TABLE_COLUMNS,
                    EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS,
                    EntityCategory.REFERENCED_BY, EntityCategory.UNIQUE_KEYS,
                    EntityCategory.INDEXES, EntityCategory.CHECK_CONSTRAINTS,
                    EntityCategory.TRIGGERS);

    public Db2SystemTable(EntityHeader header, Db2Schema parent) {
        super(header, parent, CHILD_CATEGORIES);
        loaded = false; // triggered call to populateChildren when children are needed
    }
}
