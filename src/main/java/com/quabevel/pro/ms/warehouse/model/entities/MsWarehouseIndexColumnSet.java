/*
 * Column set for warehouse indexes, built either from a whole entity or from explicit key columns
 * with sort orders and included columns.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndexColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

/**
 * Model class to store information about MS Warehouse Index Columns.
 */
public class MsWarehouseIndexColumnSet extends AbstractMsPlatformIndexColumnSet<MsWarehouseColumn> {

	/**
	 * The entity factory uses this constructor for clustered column store indexes, where the set
	 * comes from the parent entity.
	 */
	public MsWarehouseIndexColumnSet(MsPlatformEntityWithColumns entity) {
		super(entity);
	}

	public MsWarehouseIndexColumnSet(List<MsWarehouseColumn> columns, List<OrderType> orders, List<MsWarehouseColumn> includeColumns) {
		super(columns, orders, includeColumns);
	}
}
