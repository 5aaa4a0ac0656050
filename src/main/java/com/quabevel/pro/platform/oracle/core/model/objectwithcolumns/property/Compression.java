package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

/**
 * Segment compression of a table, partition or index, as the data dictionary reports it.
 */
public enum Compression {
    ENABLED, ADVANCED_HIGH, ADVANCED_LOW, DISABLED, NONE
}
