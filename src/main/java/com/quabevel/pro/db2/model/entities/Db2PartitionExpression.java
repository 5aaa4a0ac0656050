/*
 * Describes how a table is partitioned: a key column set plus a partition count, with helpers that
 * classify the keys as none, single or multiple.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.pro.db2.model.entities.column.Db2Column;

public class Db2PartitionExpression {
    private Db2PartitionKeySet keys;
    private int partitionCount;

    public boolean isPartitioned() {
        return keys != null && !keys.getColumns().isEmpty();
    }

    public boolean isMultiKey() {
        return isPartitioned() && keys.getColumns().size() > 1;
    }

    public Db2Column getSingleKeyColumn() {
        // Returns null both when keys are absent and when there are several.
        if (keys == null || isMultiKey()) {
            return null;
        } else {
            // With exactly one key, findAny returns that column; an empty key set falls through to
            // orElse and gives null.
            return keys.getColumns().stream().findAny().orElse(null);
        }
    }

    public Db2PartitionKeySet getKeys() {
        return keys;
    }

    public int getPartitionCount() {
        return partitionCount;
    }

    public void setKeys(final Db2PartitionKeySet keys) {
        this.keys = keys;
    }

    public void setPartitionCount(final int partitionCount) {
        this.partitionCount = partitionCount;
    }
}
