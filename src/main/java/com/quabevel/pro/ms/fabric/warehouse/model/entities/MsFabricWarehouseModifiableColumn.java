/*
 * A Fabric warehouse column that also carries the MsPlatformModifiableColumn marker.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformModifiableColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Subclasses MsFabricWarehouseColumn, so it inherits the fixed false partition flag. The
 * constructor takes the same arguments in the same order.
 */
public class MsFabricWarehouseModifiableColumn extends MsFabricWarehouseColumn implements MsPlatformModifiableColumn {
    public MsFabricWarehouseModifiableColumn(EntityHeader header, int ordinalPosition, String typeSchemaName,
                                             BaseDataType dbType, boolean isNullableType, String defaultValue,
                                             String defaultValueConstraintName, MsPlatformEntityWithColumns parent) {
        super(header, ordinalPosition, typeSchemaName, dbType, isNullableType, defaultValue, defaultValueConstraintName, parent);
    }
}
