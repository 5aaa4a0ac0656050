/*
 * Warehouse-specific column model that hands every detail straight to the shared MS platform
 * column base and reports that it is never a partition column.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Model class to store information about MS Warehouse Column.
 */
public class MsWarehouseColumn extends AbstractMsPlatformColumn {

	public MsWarehouseColumn(EntityHeader header,
							 int position,
							 String typeSchemaName,
							 BaseDataType dataType,
							 boolean isNullable,
							 String defaultValue,
							 String defaultConstraintName,
							 MsPlatformEntityWithColumns parent
	) {
		super(header, position, typeSchemaName, dataType, isNullable, defaultValue, defaultConstraintName, parent);
	}

	/**
	 * Fixed to false, so no warehouse column counts as a partition column, whatever its parent or
	 * data type.
	 */
	@Override
	public boolean isPartitionColumn() {
		return false;
	}
}
