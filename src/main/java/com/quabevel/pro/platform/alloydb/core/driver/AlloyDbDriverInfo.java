/*
 * Publishes the driver bundles the platform can supply for AlloyDB connections. Each bundle pairs
 * the PostgreSQL JDBC driver with the AlloyDB JDBC connector. The static map is built once, when
 * the class loads, from the version pairs passed to createAvailableDrivers. Every
 * getAvailableProvidedDrivers call returns that same map. Every bundle names the same driver
 * class.
 */
package com.quabevel.pro.platform.alloydb.core.driver;

import com.quabevel.pro.platform.alloydb.core.AlloyDbPlatform;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlloyDbDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";

    /**
     * A single version pair is passed, so the map holds one entry, keyed by the PostgreSQL driver
     * version "42.7.3".
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableDrivers(new AlloyDbDriverVersion("42.7.3", "1.1.1"));

    @Override
    public Platform getPlatform() {
        return AlloyDbPlatform.GOOGLE_ALLOY_DB;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * Walks the version pairs in order. For each pair it sets that pair's versions on the two
     * reused builders and builds new file infos, so both artifacts in an entry share that pair's
     * versions. The loop index becomes the first PlatformDriverInfo argument, so the first pair
     * gets 0.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(AlloyDbDriverVersion... versions) {

        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder builder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("org.postgresql")
                .artifactId("postgresql");

        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder cloudSqlBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.google.cloud")
                .artifactId("alloydb-jdbc-connector");

        Map<String, PlatformDriverInfo> result = new HashMap<>();

        for (int i = 0; i < versions.length; i++) {
            AlloyDbDriverVersion version = versions[i];

            // Entries are keyed by the PostgreSQL version alone, so two pairs with the same
            // PostgreSQL version would leave only the later one in the map.
            result.put(
                    version.postgresVersion(),
                    new PlatformDriverInfo(
                            i,
                            List.of(
                                    builder.version(version.postgresVersion()).build(),
                                    cloudSqlBuilder.version(version.alloyDbConnectorVersion()).build()
                            ),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)
                    )
            );
        }

        // Map.copyOf gives an unmodifiable map, so callers of getAvailableProvidedDrivers cannot
        // change the shared static instance.
        return Map.copyOf(result);
    }

    private record AlloyDbDriverVersion(String postgresVersion, String alloyDbConnectorVersion) {
    }
}
