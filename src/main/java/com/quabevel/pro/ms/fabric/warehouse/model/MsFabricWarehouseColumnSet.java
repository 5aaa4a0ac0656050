/*
 * A Fabric warehouse column set, typed to MsFabricWarehouseColumn, that passes all its work to the
 * shared platform base.
 */
package com.quabevel.pro.ms.fabric.warehouse.model;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;

import java.util.Collection;
import java.util.List;

public class MsFabricWarehouseColumnSet extends AbstractMsPlatformColumnSet<MsFabricWarehouseColumn> {

    /**
     * Wraps columns that are already built.
     */
    public MsFabricWarehouseColumnSet(List<MsFabricWarehouseColumn> entities) {
        super(entities);
    }

    /**
     * Built from bare column names plus the owning entity, which the base class uses to find the
     * columns.
     */
    public MsFabricWarehouseColumnSet(Collection<String> columnNames, MsPlatformEntityWithColumns parent) {
        super(columnNames, parent);
    }
}
