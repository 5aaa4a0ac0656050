/*
 * Lists the provided JDBC driver bundles for the Cloud SQL PostgreSQL platform, each pairing the
 * PostgreSQL driver artifact with the Cloud SQL socket factory artifact. The bundle map is built
 * once at class load from version records and then served unchanged. Each entry is keyed by its
 * display name and names org.postgresql.Driver as the class to load.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core.driver;

import static com.quabevel.pro.platform.cloudsql.postgres.core.CloudSqlPostgresPlatform.CLOUD_SQL_POSTGRES;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSqlPostgresDriverInfo implements DriverInfo {

    private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";
    /**
     * Built in the static initializer, so every call to getAvailableProvidedDrivers returns the
     * same map; with the single version given here it holds one entry, keyed "42.7.3 (connector
     * 1.18.1)".
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableDrivers(
                    new CloudSqlDriverVersion(
                            "42.7.3 (connector 1.18.1)",
                            "42.7.3",
                            "1.18.1"
                    )
            );

    @Override
    public Platform getPlatform() {
        return CLOUD_SQL_POSTGRES;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * Each version's array position becomes the first PlatformDriverInfo argument, so the first
     * version gets 0, the second 1, and so on. A repeated name replaces the earlier entry in the
     * HashMap, and Map.copyOf makes the returned map unmodifiable.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(CloudSqlDriverVersion... versions) {
        PlatformDriverMavenFileInfoBuilder postgresBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("org.postgresql")
                .artifactId("postgresql");
        // Both builders are shared by every loop pass; each pass sets the version on a builder
        // just before calling build, so each bundle takes that pass's versions.
        PlatformDriverMavenFileInfoBuilder cloudSqlBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.google.cloud.sql")
                .artifactId("postgres-socket-factory");
        Map<String, PlatformDriverInfo> result = new HashMap<>();
        for (int idx = 0; idx < versions.length; idx++) {
            CloudSqlDriverVersion version = versions[idx];
            result.put(version.name(),
                    new PlatformDriverInfo(idx,
                            List.of(
                                    postgresBuilder.version(version.postgresVersion()).build(),
                                    cloudSqlBuilder.version(version.googleCloudSqlVersion()).build()
                            ),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)
                    )
            );
        }
        return Map.copyOf(result);
    }

    /**
     * Holds the display name used as the map key, the PostgreSQL driver version, and the Cloud SQL
     * socket factory version.
     */
    private record CloudSqlDriverVersion(String name, String postgresVersion, String googleCloudSqlVersion) {}
}
