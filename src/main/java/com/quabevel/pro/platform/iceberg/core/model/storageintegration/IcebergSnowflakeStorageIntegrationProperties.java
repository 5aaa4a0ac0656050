/*
 * Holds the integration type, creation time and a primitive enabled flag that cannot be null.
 */
package com.quabevel.pro.platform.iceberg.core.model.storageintegration;

import java.sql.Timestamp;

public record IcebergSnowflakeStorageIntegrationProperties(
    String type, boolean enabled, Timestamp createdOn) {}
