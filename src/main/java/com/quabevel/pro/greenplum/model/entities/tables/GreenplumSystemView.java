/*
 * System view in a Greenplum schema. It starts unloaded, can be refreshed, and exposes its id by
 * narrowing the header as the system table does, but passes no category list to its base.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;

public class GreenplumSystemView extends AbstractSystemView implements GreenplumEntityWithColumns {
    public GreenplumSystemView(EntityWithIdHeader header, GreenplumSchema parent) {
        super(header, parent);
        loaded = false;
    }

    @Override
    public EntityWithIdHeader getHeader() {
        // Relies on the header being the EntityWithIdHeader passed in. Another type would throw
        // ClassCastException.
        return (EntityWithIdHeader) super.getHeader();
    }

    @Override
    public String getId() {
        return getHeader().getId();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
