/*
 * Column capabilities; PostgresPlatformServerProperties stores whichever set the caller supplies.
 */
package com.quabevel.pro.platform.postgres.base.core.model.server.feature;

public enum PostgresPlatformColumnFeature {
    PARTITION_RULE,
    FOREIGN_TABLE,
    PARTITIONED_TABLE;
}
