/*
 * Lists the PostgreSQL JDBC drivers the platform can provide: fixed versions of the
 * org.postgresql:postgresql Maven artifact, all loaded through org.postgresql.Driver. The map is
 * built once when the class loads and the same instance is returned on every call.
 */
package com.quabevel.pro.platform.postgres.core.driver;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;
import com.quabevel.pro.platform.postgres.core.PostgresPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostgresDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableDrivers("42.2.5", "42.3.2", "42.6.0", "42.7.1", "42.7.2");

    @Override
    public Platform getPlatform() {
        return PostgresPlatform.POSTGRES;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(String... versions) {
        var builder = PlatformDriverMavenFileInfo.createBuilder().groupId("org.postgresql").artifactId("postgresql");
        var result = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < versions.length; i++) {
            String version = versions[i];
            // The array index is passed as the first PlatformDriverInfo argument, so 42.2.5 gets 0
            // and 42.7.2 gets 4. The shared builder gets a new version before each build.
            result.put(version, new PlatformDriverInfo(i, List.of(builder.version(version).build()), new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // Map.copyOf makes the map unmodifiable with unspecified iteration order. The stored index
        // is therefore the only record of the version order.
        return Map.copyOf(result);
    }
}
