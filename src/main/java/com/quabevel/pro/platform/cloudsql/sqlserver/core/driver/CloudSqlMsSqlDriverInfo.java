/*
 * Supplies the Cloud SQL SQL Server platform with its bundled JDBC driver choices. A static map is
 * built once, when the class loads. It keys each choice by display name to a PlatformDriverInfo.
 * That info pairs the SQL Server JDBC Maven artifact with the Cloud SQL connector artifact and
 * names the driver class to load. getAvailableProvidedDrivers hands back that same map on every
 * call.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core.driver;

import com.quabevel.pro.platform.cloudsql.sqlserver.core.CloudSqlMsSqlPlatform;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudSqlMsSqlDriverInfo implements DriverInfo {

    private static final String DRIVER_CLASS_NAME = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    /**
     * With the single version listed, the map holds one key, "12.6.2 (connector 1.18.1)", built
     * with index 0 and both artifact versions.
     */
    private static final Map<String, PlatformDriverInfo> MS_SQL_AVAILABLE_DRIVERS = createAvailableDrivers(
            new MsSqlDriverVersion("12.6.2 (connector 1.18.1)", "12.6.2.jre11", "1.18.1")
    );

    @Override
    public Platform getPlatform() {
        return CloudSqlMsSqlPlatform.CLOUD_SQL_MS_SQL;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return MS_SQL_AVAILABLE_DRIVERS;
    }

    /**
     * The array position i is passed as the first PlatformDriverInfo argument, so reordering the
     * versions changes the value each entry receives.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(MsSqlDriverVersion... versions) {
        // Both builders are created once and reused by every loop iteration, with version() set
        // again just before each build().
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder builder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.microsoft.sqlserver")
                .artifactId("mssql-jdbc");
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder cloudSqlBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.google.cloud.sql")
                .artifactId("cloud-sql-connector-jdbc-sqlserver");
        HashMap<String, PlatformDriverInfo> result = new HashMap<>();
        for (int i = 0; i < versions.length; i++) {
            MsSqlDriverVersion version = versions[i];

            result.put(
                    version.name,
                    new PlatformDriverInfo(i, List.of(
                            builder.version(version.msSqlVersion()).build(),
                            cloudSqlBuilder.version(version.cloudSqlConnectorVersion()).build()),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }

        // A repeated name would already have replaced the earlier entry in the HashMap; Map.copyOf
        // then returns an unmodifiable map.
        return Map.copyOf(result);
    }

    private record MsSqlDriverVersion(String name, String msSqlVersion, String cloudSqlConnectorVersion) {
    }
}
