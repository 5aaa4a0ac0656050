/*
 * Holds the key columns of an organize-by-key-sequence clause, together with one pair of long
 * values per key position.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

import io.vavr.Tuple2;

import java.util.Collections;
import java.util.List;

public class Db2OrganizeByKeySet extends BaseColumnSet<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> {
    private final List<Tuple2<Long, Long>> ranges;

    public Db2OrganizeByKeySet(List<EntityWithColumnsItem<Db2EntityWithColumns>> columns, List<Tuple2<Long, Long>> ranges) {
        super(columns);
        // unmodifiableList wraps the caller's list rather than copying it, so later changes to
        // that list show through this view.
        this.ranges = Collections.unmodifiableList(ranges);
    }

    /**
     * positionInKey is zero-based; a position outside the ranges list throws
     * IndexOutOfBoundsException.
     */
    public Tuple2<Long, Long> getExistingColumnRange(int positionInKey) {
        return ranges.get(positionInKey);
    }

    public List<Tuple2<Long, Long>> getRanges() {
        return ranges;
    }
}
