/*
 * Holds the plain string details used by both inbound and outbound share models.
 */
package com.quabevel.pro.platform.iceberg.core.model.share;

public record IcebergSnowflakeShareProperties(
        String databaseName,
        String owner,
        String to,
        String ownerAccount,
        String currentAccount) {
}
