/*
 * Describes the bundled JDBC drivers for the Iceberg platform through a static map built once when
 * the class loads. The map is keyed by driver version string, and each entry holds its ordering
 * index, its Maven artifacts and the driver class. Each entry pairs the snowflake-jdbc artifact
 * with an slf4j-api artifact, which is added only when a logger version is given. The connection
 * service reads the earliest supported version and the internal error code and state to recognise
 * an unsupported driver.
 */
package com.quabevel.pro.platform.iceberg.core.driver;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public class IcebergDriverInfo implements DriverInfo {
    /**
     * Pairs a driver version with the slf4j-api version it needs. The one-argument constructor
     * leaves the logger version null, so that entry carries no logger artifact.
     */
    private record SnowflakeDriverVersion(String driverVersion, String loggerVersion) {
        public SnowflakeDriverVersion(String driverVersion) {
            this(driverVersion, null);
        }
    }

    public static final String EARLIEST_SUPPORTED_VERSION = "3.16.1";
    public static final int INTERNAL_ERROR_CODE = 200001;
    public static final String INTERNAL_ERROR_STATE = "XX000";
    private static final String DRIVER_CLASS_NAME = "net.snowflake.client.jdbc.SnowflakeDriver";

    /**
     * Argument order matters, because each version's position becomes the index passed to
     * PlatformDriverInfo: 3.20.0 gets 0 and 4.1.0 gets 1.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableDrivers(new SnowflakeDriverVersion("3.20.0"), new SnowflakeDriverVersion("4.1.0", "2.0.17"));

    @Override
    public Platform getPlatform() {
        return IcebergPlatform.ICEBERG;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(SnowflakeDriverVersion... driverVersions) {
        var mavenFileInfoBuilder = PlatformDriverMavenFileInfo.createBuilder().groupId("net.snowflake").artifactId("snowflake-jdbc");
        var loggerFileInfoBuilder = PlatformDriverMavenFileInfo.createBuilder().groupId("org.slf4j").artifactId("slf4j-api");

        var availableDrivers = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0, driverVersionsLength = driverVersions.length; i < driverVersionsLength; i++) {
            var driverVersion = driverVersions[i];

            availableDrivers.put(
                    driverVersion.driverVersion,
                    new PlatformDriverInfo(
                            i,
                            Stream.of(
                                            mavenFileInfoBuilder.version(driverVersion.driverVersion).build(),
                                            CommonStringUtils.isBlank(driverVersion.loggerVersion)
                                                    ? null
                                                    : loggerFileInfoBuilder
                                                            .version(driverVersion.loggerVersion)
                                                            .build())
                                    .filter(Objects::nonNull)
                                    .map(PlatformDriverFileInfo.class::cast)
                                    .toList(),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // Returns an unmodifiable copy, so callers sharing AVAILABLE_DRIVERS cannot change it. A
        // repeated version string would keep only the last entry put into the HashMap.
        return Map.copyOf(availableDrivers);
    }
}
