/*
 * Describes the Teradata JDBC driver that the platform can provide: a fixed driver class name and
 * one Maven artifact per listed version. These are built once into a static map keyed by version
 * string, and getAvailableProvidedDrivers returns that same map on every call.
 */
package com.quabevel.pro.platform.teradata.core.driver;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;
import com.quabevel.pro.platform.teradata.core.TeradataPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeradataDriverInfo implements DriverInfo {

    private static final String DRIVER_CLASS_NAME = "com.teradata.jdbc.TeraDriver";

    /**
     * Built once at class load; to offer more driver versions, add strings to this call.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableDrivers("20.00.00.54");

    @Override
    public Platform getPlatform() {
        return TeradataPlatform.TERADATA;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * Each version gets its position in the argument list as the first PlatformDriverInfo value.
     * The shared builder keeps the group and artifact ids and only has its version replaced before
     * each build. A repeated version overwrites the earlier entry, keeping the later index.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(final String ... versions) {
        final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder builder =
                PlatformDriverMavenFileInfo.createBuilder().groupId("com.teradata.jdbc").artifactId("terajdbc");

        final HashMap<String, PlatformDriverInfo> result = new HashMap<>();
        for (int i = 0; i < versions.length; i++) {
            final String version = versions[i];
            result.put(version,
                    new PlatformDriverInfo(i,
                            List.of(builder.version(version).build()),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)
                    )
            );
        }

        // Map.copyOf makes the returned map unmodifiable, so callers cannot alter the shared
        // static instance.
        return Map.copyOf(result);
    }
}
