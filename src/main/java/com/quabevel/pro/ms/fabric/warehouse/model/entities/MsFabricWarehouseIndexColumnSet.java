/*
 * Holds the key and included columns of a Fabric warehouse index, typed to
 * MsFabricWarehouseColumn.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndexColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public class MsFabricWarehouseIndexColumnSet extends AbstractMsPlatformIndexColumnSet<MsFabricWarehouseColumn> {

    /**
     * Starts from only the owning entity, with no columns given.
     */
    public MsFabricWarehouseIndexColumnSet(MsPlatformEntityWithColumns parent) {
        super(parent);
    }

    /**
     * The key column list, its order types and the included column list go to the base unchanged.
     */
    public MsFabricWarehouseIndexColumnSet(List<MsFabricWarehouseColumn> columns, List<OrderType> orderTypes,
                                           List<MsFabricWarehouseColumn> includedColumns) {
        super(columns, orderTypes, includedColumns);
    }
}
