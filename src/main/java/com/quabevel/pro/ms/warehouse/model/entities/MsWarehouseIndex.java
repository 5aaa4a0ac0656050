/*
 * Warehouse index model that holds an index type, its column set and options under a parent entity
 * with columns, and gains warehouse content SQL generation through the interface it implements.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration.MsWarehouseEntityContentSqlGenerator;

/**
 * Model class to store information about MS Warehouse Index.
 */
public class MsWarehouseIndex extends AbstractMsPlatformIndex<MsWarehouseColumn> implements MsWarehouseEntityContentSqlGenerator {

	/**
	 * The column set must be the warehouse index column set; for clustered column store indexes
	 * the entity factory builds it from the parent instead of from listed columns.
	 */
	public MsWarehouseIndex(EntityHeader header,
							MsPlatformIndexType indexType,
							MsWarehouseIndexColumnSet columns,
							MsPlatformIndexOptions options,
							MsPlatformEntityWithColumns parent
	) {
		super(header, indexType, columns, options, parent);
	}

}
