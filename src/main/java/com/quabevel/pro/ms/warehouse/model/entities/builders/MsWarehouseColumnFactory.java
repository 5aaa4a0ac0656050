/*
 * Static factory that picks the column class from the parent entity: parents able to generate
 * insert or update SQL get modifiable columns, and all others get plain warehouse columns.
 */
package com.quabevel.pro.ms.warehouse.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseModifiableColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Factory to create Columns.
 */
public final class MsWarehouseColumnFactory {

	/**
	 * The private constructor leaves the class as a holder of static methods only.
	 */
	private MsWarehouseColumnFactory() {
	}

	public static MsWarehouseColumn createColumn(EntityHeader header,
												 int position,
												 String typeSchemaName,
												 BaseDataType dataType,
												 boolean isNullable,
												 String defaultValue,
												 String defaultConstraintName,
												 MsPlatformEntityWithColumns parent
	) {
		// Either generator interface is enough; a parent implementing only InsertSqlGenerator
		// still yields a MsWarehouseModifiableColumn. A null parent fails both instanceof checks
		// and gets a plain column.
		if ((parent instanceof UpdateSqlGenerator) || (parent instanceof InsertSqlGenerator)) {
			return new MsWarehouseModifiableColumn(header, position, typeSchemaName, dataType, isNullable, defaultValue, defaultConstraintName, parent);
		} else {
			return new MsWarehouseColumn(header, position, typeSchemaName, dataType, isNullable, defaultValue, defaultConstraintName, parent);
		}
	}
}
