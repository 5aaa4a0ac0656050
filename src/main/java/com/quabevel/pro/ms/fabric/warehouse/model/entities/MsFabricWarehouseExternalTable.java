/*
 * An external table in a Fabric warehouse; it adds nothing to the shared base beyond its concrete
 * type.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;

public class MsFabricWarehouseExternalTable extends AbstractMsPlatformExternalTable {

    public MsFabricWarehouseExternalTable(EntityWithIdHeader header, ModelEntity parent) {
        super(header, parent);
    }
}
