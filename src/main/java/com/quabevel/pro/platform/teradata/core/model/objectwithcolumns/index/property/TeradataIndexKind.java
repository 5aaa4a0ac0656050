/*
 * Lists the index kinds a Teradata index can have; TeradataIndexType pairs one with a uniqueness
 * flag.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property;

public enum TeradataIndexKind {
    PRIMARY,
    PARTITIONED_PRIMARY,
    PRIMARY_AMP,
    SECONDARY,
    VALUE_ORDERED_SECONDARY,
    HASH_ORDERED_COVERING_SECONDARY,
    VALUE_ORDERED_COVERING_SECONDARY,
    GEOSPATIAL_SECONDARY,
    JOIN,
    HASH
}
