/*
 * Holds two parsed versions plus the raw version string: the platform version, and the Postgres
 * version that PostgresPlatformServerProperties uses for its DDL feature checks.
 * @ConstructorProperties names the constructor parameters so that bean-aware tools can build an
 * instance from properties with those names.
 */
package com.quabevel.pro.platform.postgres.base.core.model.server;

import com.quabevel.pro.platform.commonapi.model.Version;

import java.beans.ConstructorProperties;

public class PostgresPlatformVersion {
    private final Version platformVersion;
    private final Version postgresVersion;
    private final String originalVersion;

    @ConstructorProperties({ "platformVersion", "postgresVersion", "originalVersion" })
    public PostgresPlatformVersion(final Version platformVersion, final Version postgresVersion,
                                   final String originalVersion) {
        this.platformVersion = platformVersion;
        this.postgresVersion = postgresVersion;
        this.originalVersion = originalVersion;
    }

    public Version getPlatformVersion() {
        return platformVersion;
    }

    public Version getPostgresVersion() {
        return postgresVersion;
    }

    public String getOriginalVersion() {
        return originalVersion;
    }
}
