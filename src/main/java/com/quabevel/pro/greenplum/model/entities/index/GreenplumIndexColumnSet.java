/*
 * Holds the entries of a Greenplum index together with a list of sort orders. Both lists go
 * unchanged to the base index column set.
 */
package com.quabevel.pro.greenplum.model.entities.index;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseIndexColumnSet;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public class GreenplumIndexColumnSet extends BaseIndexColumnSet<GreenplumEntityWithColumns, EntityWithColumnsItem<GreenplumEntityWithColumns>> {

	public GreenplumIndexColumnSet(final List<EntityWithColumnsItem<GreenplumEntityWithColumns>> columns, final List<OrderType> indexColumnTypes) {
		super(columns, indexColumnTypes);
	}
}
