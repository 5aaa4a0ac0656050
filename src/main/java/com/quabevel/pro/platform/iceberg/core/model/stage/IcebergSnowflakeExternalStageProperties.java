/*
 * Carries the external stage attributes; both flags are boxed Booleans, so either may be null.
 */
package com.quabevel.pro.platform.iceberg.core.model.stage;

import java.sql.Timestamp;

public record IcebergSnowflakeExternalStageProperties(
    String owner,
    Timestamp createdOn,
    String url,
    Boolean hasCredentials,
    Boolean hasEncryptionKey,
    String cloud,
    String region,
    String storageIntegrationName) {}
