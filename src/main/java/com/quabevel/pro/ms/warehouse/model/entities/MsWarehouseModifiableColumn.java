/*
 * Column variant chosen for parents that can generate insert or update SQL; it behaves like a
 * plain warehouse column and only adds the modifiable column marker interface.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformModifiableColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class MsWarehouseModifiableColumn extends MsWarehouseColumn implements MsPlatformModifiableColumn {

	/**
	 * Usually created through the column factory, which picks this class by checking the parent's
	 * SQL generator interfaces.
	 */
	public MsWarehouseModifiableColumn(EntityHeader header,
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
}
