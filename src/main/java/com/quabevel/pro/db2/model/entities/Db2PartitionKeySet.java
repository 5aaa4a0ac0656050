/*
 * Pairs partition key columns with one nulls-first flag per key position.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;

import java.util.Collections;
import java.util.List;

public class Db2PartitionKeySet extends BaseColumnSet<Db2EntityWithColumns, Db2Column> {
    private final List<Boolean> nullsFirst;

    public Db2PartitionKeySet(List<Db2Column> columns, List<Boolean> nullsFirst) {
        super(columns);
        // A read-only view of the caller's list, not a copy.
        this.nullsFirst = Collections.unmodifiableList(nullsFirst);
    }

    /**
     * The stored Boolean is unboxed, so a null entry throws NullPointerException; positionInKey is
     * zero-based.
     */
    public boolean isExistingColumnNullsFirst(int positionInKey) {
        return nullsFirst.get(positionInKey);
    }

    public List<Boolean> getNullsFirst() {
        return nullsFirst;
    }
}
