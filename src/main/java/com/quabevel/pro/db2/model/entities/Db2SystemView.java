/*
 * Db2 system view under a schema that starts with loaded set to false, so its children are fetched
 * only when first needed; it adds no state of its own.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

/**
 * Simple implementation of Db2 System View entities.
 */
public class Db2SystemView extends AbstractSystemView implements Db2EntityWithColumns {
    public Db2SystemView(EntityHeader header, Db2Schema parent) {
        super(header, parent);
        loaded = false;
    }
}
