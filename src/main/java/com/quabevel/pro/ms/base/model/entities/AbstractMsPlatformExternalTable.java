/*
 * External table base class for Microsoft platform entities with columns. It starts unloaded and
 * always reports that it can be refreshed.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTableWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

public abstract class AbstractMsPlatformExternalTable extends AbstractExternalTableWithId implements MsPlatformEntityWithColumns {

    public AbstractMsPlatformExternalTable(EntityWithIdHeader header, ModelEntity parent) {
        super(header, parent);

        // TODO when external tables are parsed support columns, mark as loaded after.
        this.loaded = false;
    }

    /**
     * Returns true unconditionally, so a refresh is always offered for external tables.
     */
    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
