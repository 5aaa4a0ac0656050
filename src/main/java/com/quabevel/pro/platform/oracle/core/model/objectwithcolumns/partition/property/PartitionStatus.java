/*
 * The two usability states that a partition can be in.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

public enum PartitionStatus {
    USABLE, UNUSABLE
}
