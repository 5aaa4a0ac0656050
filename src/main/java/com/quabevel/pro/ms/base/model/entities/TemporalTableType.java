/*
 * Maps a stored short code to a table's temporal role by position.
 */
package com.quabevel.pro.ms.base.model.entities;

public enum TemporalTableType {
    NON_TEMPORAL_TABLE,
    HISTORY_TABLE,
    SYSTEM_VERSIONED_TEMPORAL_TABLE;

    /**
     * A null value gives NON_TEMPORAL_TABLE. Any other value indexes values(), so 0, 1 and 2 give
     * the constants in declaration order. Other values throw ArrayIndexOutOfBoundsException, and
     * reordering the constants changes the mapping.
     */
    public static TemporalTableType getExistingValue(Short value)
    {
        return value == null ? NON_TEMPORAL_TABLE : values()[value];
    }
}
