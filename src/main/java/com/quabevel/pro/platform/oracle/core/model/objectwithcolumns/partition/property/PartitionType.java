/*
 * Partitioning methods used for both the partition and subpartition levels, plus UNKNOWN.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

public enum PartitionType {
    UNKNOWN, RANGE, HASH, SYSTEM, LIST, REFERENCE
}
