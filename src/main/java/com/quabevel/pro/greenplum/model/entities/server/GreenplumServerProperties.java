/*
 * Immutable wrapper around one Postgres server-properties object. GreenplumServer reads through it
 * to answer getPostgresProps, and the reference is returned as stored.
 */
package com.quabevel.pro.greenplum.model.entities.server;

import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;

public class GreenplumServerProperties {
    private final PostgresPlatformServerProperties postgresProperties;

    public GreenplumServerProperties(final PostgresPlatformServerProperties postgresProperties) {
        this.postgresProperties = postgresProperties;
    }

    public PostgresPlatformServerProperties getPostgresProperties() {
        return postgresProperties;
    }
}
