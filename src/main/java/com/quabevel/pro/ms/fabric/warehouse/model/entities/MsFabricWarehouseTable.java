/*
 * A table in a Fabric warehouse schema, with schema-level SQL generation mixed in.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration.MsFabricWarehouseEntityWithSchemaSqlGenerator;

public class MsFabricWarehouseTable extends AbstractMsPlatformTable implements MsFabricWarehouseEntityWithSchemaSqlGenerator {

    public MsFabricWarehouseTable(EntityWithIdHeader header, MsFabricWarehouseSchema parent) {
        // CHILD_CATEGORIES resolves from the superclass or the implemented interface, not from
        // MsFabricWarehouseView's list.
        super(header, parent, CHILD_CATEGORIES);
    }
}
