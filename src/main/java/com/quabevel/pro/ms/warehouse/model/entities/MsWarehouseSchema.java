/*
 * Warehouse schema model placed under a database and created with the CHILD_CATEGORIES list, with
 * its own shallow copy support.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;

/**
 * Model class to store information about MS Warehouse Schema.
 */
public class MsWarehouseSchema extends AbstractMsPlatformSchema {

	public MsWarehouseSchema(EntityWithIdHeader header, MsPlatformDatabase parent) {
		super(header, parent, CHILD_CATEGORIES);
	}

	/**
	 * Rebuilds the schema from the same id header over a shallow clone of its database, then
	 * copies the loaded flag, which the constructor does not set.
	 */
	@Override
	public AbstractMsPlatformSchema shallowClone() {
		MsWarehouseSchema clone = new MsWarehouseSchema(getHeaderWithId(), getDatabase().shallowClone());
		clone.setLoaded(isLoaded());
		return clone;
	}
}
