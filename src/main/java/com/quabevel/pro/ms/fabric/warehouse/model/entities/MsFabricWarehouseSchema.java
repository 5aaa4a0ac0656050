/*
 * A schema in a Fabric warehouse database, with a shallow clone that keeps its warehouse type.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;

public class MsFabricWarehouseSchema extends AbstractMsPlatformSchema {

    public MsFabricWarehouseSchema(EntityWithIdHeader header, MsPlatformDatabase parent) {
        // CHILD_CATEGORIES is the inherited list.
        super(header, parent, CHILD_CATEGORIES);
    }

    @Override
    public AbstractMsPlatformSchema shallowClone() {
        // The header is reused and the parent database is shallow-cloned too, so the clone does
        // not keep a link to the original database object.
        var schema = new MsFabricWarehouseSchema(getHeaderWithId(),
                this.getDatabase().shallowClone());
        // The loaded flag is copied because the constructor does not set it.
        schema.setLoaded(isLoaded());
        return schema;
    }
}
