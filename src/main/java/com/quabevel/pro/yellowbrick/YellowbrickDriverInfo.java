/*
 * Publishes the PostgreSQL JDBC driver versions that can be provided for Yellowbrick connections,
 * keyed by version string. The map is built once at class load from a fixed list of versions. Both
 * interface methods return shared constants, so every caller sees the same map.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quabevel.pro.yellowbrick.YellowbrickPlatform.YELLOWBRICK;

public final class YellowbrickDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";
    /**
     * Order matters here. Each version's position in this list is stored as the first argument of
     * its PlatformDriverInfo, from 0 for "42.2.5" up to 4 for "42.7.2". Inserting a version in the
     * middle shifts the index of every later entry.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableDrivers("42.2.5",
                                                                                                    "42.3.2",
                                                                                                    "42.6.0",
                                                                                                    "42.7.1",
                                                                                                    "42.7.2");

    @Override
    public Platform getPlatform() {
        return YELLOWBRICK;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * One builder fixes the group and artifact. Each iteration sets the version and builds right
     * away, giving one Maven file per entry. A repeated version overwrites its earlier HashMap
     * entry and keeps the later index. Map.copyOf then returns an unmodifiable map.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(final String... driverVersions) {
        final var baseBuilder = PlatformDriverMavenFileInfo.createBuilder().groupId("org.postgresql")
                                                           .artifactId("postgresql");
        final var drivers = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < driverVersions.length; i++) {
            final String version = driverVersions[i];
            drivers.put(version,
                        new PlatformDriverInfo(i, List.of(baseBuilder.version(version).build()),
                                               new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        return Map.copyOf(drivers);
    }
}
