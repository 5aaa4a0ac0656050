/*
 * Typed column set for Greenplum entities. Each of its three constructors forwards unchanged to
 * the base set: one takes built columns, one takes column names with a parent, and one takes
 * columns with a parent.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;

import java.util.Collection;
import java.util.List;

public class GreenplumColumnSet extends BaseColumnSet<GreenplumEntityWithColumns, GreenplumColumn> {
    public GreenplumColumnSet(List<GreenplumColumn> columns) {
        super(columns);
    }

    public GreenplumColumnSet(Collection<String> columnNames, GreenplumEntityWithColumns parent) {
        super(columnNames, parent);
    }

    public GreenplumColumnSet(List<GreenplumColumn> columns, GreenplumEntityWithColumns parent) {
        super(columns, parent);
    }
}
