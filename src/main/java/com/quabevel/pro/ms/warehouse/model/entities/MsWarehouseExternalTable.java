package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;

/**
 * Model class to store information about MS Warehouse External Table.
 */
public class MsWarehouseExternalTable extends AbstractMsPlatformExternalTable {

	/**
	 * Adds no state; the warehouse variant exists so external tables are built as a
	 * warehouse-specific type.
	 */
	public MsWarehouseExternalTable(EntityWithIdHeader header, ModelEntity parent) {
		super(header, parent);
	}
}
