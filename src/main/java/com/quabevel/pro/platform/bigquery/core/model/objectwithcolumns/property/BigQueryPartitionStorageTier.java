package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * The storage tier of a table partition; UNKNOWN for a tier this code does not know.
 */
public enum BigQueryPartitionStorageTier {
    ACTIVE,
    LONG_TERM,
    UNKNOWN
}
