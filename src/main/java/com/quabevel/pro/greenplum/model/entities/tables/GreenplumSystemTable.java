/*
 * System catalog table in a Greenplum schema, with columns, keys, references and indexes as child
 * categories. It starts unloaded, can be refreshed, and exposes its id by narrowing the header to
 * the id-bearing type.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class GreenplumSystemTable extends AbstractSystemTable implements GreenplumEntityWithColumns {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLE_COLUMNS, EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY, EntityCategory.UNIQUE_KEYS, EntityCategory.INDEXES);

    public GreenplumSystemTable(EntityWithIdHeader header, GreenplumSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public EntityWithIdHeader getHeader() {
        // The cast relies on the header being the EntityWithIdHeader given to the constructor. Any
        // other header type would throw ClassCastException here.
        return (EntityWithIdHeader) super.getHeader();
    }

    @Override
    public String getId() {
        // Reads the id from the narrowed header each time instead of storing a copy.
        return getHeader().getId();
    }
}
