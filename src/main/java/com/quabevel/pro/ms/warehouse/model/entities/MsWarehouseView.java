/*
 * Warehouse view model that keeps its DDL text and declares which child entity categories a view
 * may hold.
 */
package com.quabevel.pro.ms.warehouse.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * Model class to store information about MS Warehouse Views.
 */
public class MsWarehouseView extends AbstractMsPlatformView {

	/**
	 * Columns, triggers, statistics and indexes are the four categories passed to the base view;
	 * List.of makes the list immutable.
	 */
	public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
			EntityCategory.TABLE_COLUMNS,
			EntityCategory.TRIGGERS,
			EntityCategory.STATISTICS,
			EntityCategory.INDEXES
	);

	public MsWarehouseView(EntityWithIdHeader header, MsWarehouseSchema parent, String ddl) {
		super(header, parent, ddl, CHILD_CATEGORIES);
	}

}
