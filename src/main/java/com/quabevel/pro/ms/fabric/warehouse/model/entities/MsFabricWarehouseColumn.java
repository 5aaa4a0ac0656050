/*
 * A column of a Fabric warehouse entity. It keeps every base column attribute and fixes the
 * partition flag.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class MsFabricWarehouseColumn extends AbstractMsPlatformColumn {

    public MsFabricWarehouseColumn(EntityHeader header, int ordinalPosition,
                                   String typeSchemaName, BaseDataType dbType, boolean isNullableType,
                                   String defaultValue, String defaultValueConstraintName,
                                   MsPlatformEntityWithColumns parent) {
        super(header, ordinalPosition, typeSchemaName, dbType, isNullableType,
                defaultValue, defaultValueConstraintName, parent);
    }

    /**
     * Returns false for every column, whatever its header or type, so callers that check this flag
     * never treat a warehouse column as a partition column.
     */
    @Override
    public boolean isPartitionColumn() {
        return false;
    }
}
