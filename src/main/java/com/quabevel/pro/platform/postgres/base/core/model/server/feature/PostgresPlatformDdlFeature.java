/*
 * DDL capabilities whose support PostgresPlatformServerProperties derives from the Postgres
 * version.
 */
package com.quabevel.pro.platform.postgres.base.core.model.server.feature;

public enum PostgresPlatformDdlFeature {
    RENAME_TABLE_CONSTRAINT
}
