/*
 * Warehouse table model under a warehouse schema that uses the CHILD_CATEGORIES list and adds the
 * warehouse entity-with-schema SQL generator behaviour.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration.MsWarehouseEntityWithSchemaSqlGenerator;

/**
 * Model class to store information about MS Warehouse Tables.
 */
public class MsWarehouseTable extends AbstractMsPlatformTable implements MsWarehouseEntityWithSchemaSqlGenerator {

	/**
	 * The parent is typed as a warehouse schema, so a table can only be attached to one.
	 */
	public MsWarehouseTable(EntityWithIdHeader header, MsWarehouseSchema parent) {
		super(header, parent, CHILD_CATEGORIES);
	}

}
