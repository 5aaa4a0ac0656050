/*
 * Db2 column set over entity column items, built either from ready items or from column names plus
 * their parent entity; both are passed straight to BaseColumnSet.
 */
package com.quabevel.pro.db2.model.entities.column;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

import java.util.Collection;
import java.util.List;

public class Db2ColumnSet extends BaseColumnSet<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> {

    /**
     * The element type is the shared item interface, so items such as Db2ColumnExpression fit
     * alongside columns.
     */
    public Db2ColumnSet(List<EntityWithColumnsItem<Db2EntityWithColumns>> content) {
        super(content);
    }

    public Db2ColumnSet(Collection<String> columnNames, Db2EntityWithColumns parent) {
        super(columnNames, parent);
    }
}
