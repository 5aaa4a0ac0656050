/*
 * Describes the DB2 JDBC drivers on offer: three Maven artifacts, one under the older coordinates
 * and two under the newer ones. They are built once into an immutable map keyed by driver version,
 * and every entry loads the same driver class. That map and the DB2 platform are returned
 * unchanged on each call.
 */
package com.quabevel.pro.db2;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Db2DriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "com.ibm.db2.jcc.DB2Driver";

    private static final Map<String, String> ARTIFACT_TO_DRIVER_VERSION =
            Map.of(
                    "db2jcc4", "4.25.13",
                    "11.5.6.0", "4.29.24",
                    "11.5.8.0", "4.32.28");

    // old jdbc driver artifact info
    private static final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder OLD_VERSION_BUILDER =
            PlatformDriverMavenFileInfo.createBuilder()
                    .groupId("com.ibm.db2.jcc")
                    .artifactId("db2jcc");

    // new jdbc driver artifact info
    private static final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder NEW_VERSION_BUILDER =
            PlatformDriverMavenFileInfo.createBuilder()
                    .groupId("com.ibm.db2")
                    .artifactId("jcc");

    // available db2 driver versions
    private static final Map<String, PlatformDriverInfo> DB2_DRIVERS =
            createAvailableDrivers(
                    OLD_VERSION_BUILDER.version("db2jcc4").build(),
                    NEW_VERSION_BUILDER.version("11.5.6.0").build(),
                    NEW_VERSION_BUILDER.version("11.5.8.0").build());

    @Override
    public Platform getPlatform() {
        return Db2Platform.DB2;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return DB2_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(PlatformDriverMavenFileInfo... fileInfos) {
        final var result = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < fileInfos.length; i++) {
            final var fileInfo = fileInfos[i];
            // A version missing from ARTIFACT_TO_DRIVER_VERSION is used as its own key. If two
            // artifacts resolve to the same key, only the later one stays in the map.
            result.put(
                    ARTIFACT_TO_DRIVER_VERSION.getOrDefault(fileInfo.getVersion(), fileInfo.getVersion()),
                    new PlatformDriverInfo(
                            i,
                            List.of(fileInfo),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // Map.copyOf returns an unmodifiable map, so callers receiving the shared static value
        // cannot change it.
        return Map.copyOf(result);
    }
}
