/*
 * Captures warehouse load: counts of running and queued queries, plus four resource shares kept as
 * strings rather than numbers.
 */
package com.quabevel.pro.platform.iceberg.core.model;

public record IcebergSnowflakeWarehouseStatistics(
        Long runningQueries, Long queuedQueries,
        String availableResourcesPercentage,
        String provisioningResourcesPercentage,
        String quiescingResourcesPercentage,
        String otherResourcesPercentage
) {
}
