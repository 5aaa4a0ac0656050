/*
 * Warehouse statistic model that holds a filter definition and a warehouse column set under a
 * parent entity with columns, with warehouse content SQL generation added through its interface.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformStatistic;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.warehouse.model.MsWarehouseColumnSet;
import com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration.MsWarehouseEntityContentSqlGenerator;

/**
 * Model class to store information about MS Warehouse Statistic.
 */
public class MsWarehouseStatistic extends AbstractMsPlatformStatistic<MsWarehouseColumn> implements MsWarehouseEntityContentSqlGenerator {

	/**
	 * filterDefinition is passed on unchanged; the entity factory wraps the raw column list in a
	 * MsWarehouseColumnSet before calling this.
	 */
	public MsWarehouseStatistic(EntityHeader header, String filterDefinition, MsWarehouseColumnSet columns, MsPlatformEntityWithColumns parent) {
		super(header, filterDefinition, columns, parent);
	}

}
