/*
 * Groups the properties read for a warehouse, from its type, state and size through suspension
 * settings, timestamps and ownership, with nested load statistics. Boxed fields let absent values
 * be null.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import java.sql.Timestamp;

public record IcebergSnowflakeWarehouseProperties(
        String type,
        String state,
        String size,
        Boolean isDefault,
        Long autoSuspendSeconds,
        Boolean autoResume,
        Timestamp createdOn,
        Timestamp resumedOn,
        Timestamp updatedOn,
        String owner,
        String ownerRoleType,
        String resourceMonitor,
        String resourceConstraint,
        IcebergSnowflakeWarehouseStatistics statistics) {
}
