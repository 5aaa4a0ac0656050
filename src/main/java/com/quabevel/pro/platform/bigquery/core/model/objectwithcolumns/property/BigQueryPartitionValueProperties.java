package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

import java.time.ZonedDateTime;

/**
 * Statistics of one table partition, from INFORMATION_SCHEMA.PARTITIONS.
 */
public record BigQueryPartitionValueProperties(Long totalRows, Long totalLogicalBytes, Long totalBillableBytes,
                                               ZonedDateTime lastModifiedTime, BigQueryPartitionStorageTier storageTier) {
}
