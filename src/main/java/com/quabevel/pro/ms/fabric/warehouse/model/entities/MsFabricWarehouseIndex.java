/*
 * An index on a Fabric warehouse entity: the base index typed to warehouse columns, with content
 * SQL generation mixed in through an interface.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration.MsFabricWarehouseEntityContentSqlGenerator;

/**
 * SQL generation comes from MsFabricWarehouseEntityContentSqlGenerator, the same interface
 * MsFabricWarehouseStatistic implements.
 */
public class MsFabricWarehouseIndex extends AbstractMsPlatformIndex<MsFabricWarehouseColumn> implements MsFabricWarehouseEntityContentSqlGenerator {

    /**
     * The parameter requires the warehouse index column set, so an index can only be built from
     * warehouse columns.
     */
    public MsFabricWarehouseIndex(EntityHeader header, MsPlatformIndexType indexType,
                                  MsFabricWarehouseIndexColumnSet indexColumns,
                                  MsPlatformIndexOptions options, MsPlatformEntityWithColumns parent) {
        super(header, indexType, indexColumns, options, parent);
    }
}
