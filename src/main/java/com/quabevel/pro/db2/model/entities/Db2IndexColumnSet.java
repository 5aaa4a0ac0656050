/*
 * Narrows the generic index column set to columns of Db2 entities with columns. It adds only two
 * constructors, which pass their arguments straight to the base class.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseIndexColumnSet;
import com.quabevel.amp.platformplugin.util.OrderedItem;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.Collection;
import java.util.List;

public class Db2IndexColumnSet extends BaseIndexColumnSet<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> {
    /**
     * Takes columns already paired with their order as OrderedItem values.
     */
    public Db2IndexColumnSet(Collection<OrderedItem<EntityWithColumnsItem<Db2EntityWithColumns>>> columns) {
        super(columns);
    }

    /**
     * Takes the columns and their per-column order types as two separate lists, both handed to the
     * base constructor.
     */
    public Db2IndexColumnSet(List<EntityWithColumnsItem<Db2EntityWithColumns>> columns, List<OrderType> indexColumnTypes) {
        super(columns, indexColumnTypes);
    }
}
