/*
 * Immutable snapshot of a BigQuery table's row count, byte sizes, last change time and partition
 * count. The private constructor forces callers through of(), which returns the one
 * EMPTY_TABLE_STATISTICS instance whenever nothing is known.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import lombok.Value;

import java.time.ZonedDateTime;

/** Statistics of a BigQuery table. */
@Value
public class BigQueryTableStatistics {
    /**
     * Uses a partition count of 0 rather than null, because of() treats both null and 0 as "no
     * partitions known".
     */
    public static final BigQueryTableStatistics EMPTY_TABLE_STATISTICS =
            new BigQueryTableStatistics(null, null, null, null, 0);

    private final Long totalRows;
    private final Long totalLogicalBytes;
    private final Long totalBillableBytes;
    private final ZonedDateTime lastModifiedTime;
    private final Integer partitionCount;

    /**
     * Private, so the empty case is always folded into the constant.
     */
    private BigQueryTableStatistics(
            Long totalRows,
            Long totalLogicalBytes,
            Long totalBillableBytes,
            ZonedDateTime lastModifiedTime,
            Integer partitionCount) {
        this.totalRows = totalRows;
        this.totalLogicalBytes = totalLogicalBytes;
        this.totalBillableBytes = totalBillableBytes;
        this.lastModifiedTime = lastModifiedTime;
        this.partitionCount = partitionCount;
    }

    public static BigQueryTableStatistics of(
            Long totalRows,
            Long totalLogicalBytes,
            Long totalBillableBytes,
            ZonedDateTime lastModifiedTime,
            Integer partitionCount) {
        // Example: of(null, null, null, null, 0) and of(null, null, null, null, null) both return
        // EMPTY_TABLE_STATISTICS. of(0L, null, null, null, null) builds a new object, since a row
        // count of zero is still a known value.
        if (totalRows == null
                && totalLogicalBytes == null
                && totalBillableBytes == null
                && lastModifiedTime == null
                && (partitionCount == null || partitionCount == 0)) {
            return EMPTY_TABLE_STATISTICS;
        }
        return new BigQueryTableStatistics(
                totalRows, totalLogicalBytes, totalBillableBytes, lastModifiedTime, partitionCount);
    }
}
