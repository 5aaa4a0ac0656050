/*
 * Immutable holder for a parsed platform version, the parsed PostgreSQL version and the raw
 * version() text both were parsed from.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.version;

import com.quabevel.pro.platform.commonapi.model.Version;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class PostgresPlatformVersion
{
    private final Version platformVersion;
    private final Version postgresVersion;
    private final String originalVersion;

    /**
     * Lets java.beans-aware tools map the property names to the constructor arguments in this
     * order.
     */
    @ConstructorProperties({"platformVersion", "postgresVersion", "originalVersion"})
    public PostgresPlatformVersion(final Version platformVersion, final Version postgresVersion, final String originalVersion)
    {
        this.platformVersion = platformVersion;
        this.postgresVersion = postgresVersion;
        this.originalVersion = originalVersion;
    }

}
