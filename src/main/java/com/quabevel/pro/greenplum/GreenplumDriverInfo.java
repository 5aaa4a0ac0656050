/*
 * Lists the PostgreSQL JDBC driver artifacts that are offered as provided drivers for the
 * Greenplum platform, keyed by version string. Each entry holds one Maven coordinate and the
 * org.postgresql.Driver class name.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GreenplumDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";

    /**
     * Built once when the class loads. The order of the arguments sets each entry's index.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableDrivers("42.2.5", "42.3.2", "42.6.0", "42.7.1", "42.7.2");

    @Override
    public Platform getPlatform() {
        return GreenplumPlatform.GREENPLUM;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * The index passed to PlatformDriverInfo follows argument order, so "42.2.5" gets 0 and
     * "42.7.2" gets 4. The builder is shared, and its version is set again before each build. A
     * repeated version would overwrite the earlier entry in the HashMap.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(final String... versions) {

        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder builder =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("org.postgresql")
                        .artifactId("postgresql");

        HashMap<String, PlatformDriverInfo> result = new HashMap<>();
        for (int i = 0; i < versions.length; i++) {
            String version = versions[i];
            result.put(version,
                    new PlatformDriverInfo(i,
                            List.of(builder.version(version).build()),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // Map.copyOf returns an unmodifiable map, so callers cannot change the shared driver list.
        return Map.copyOf(result);
    }
}
