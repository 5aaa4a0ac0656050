/*
 * Lists the bundled SQL Server JDBC driver versions. Each entry maps a display name to a Maven
 * artifact under com.microsoft.sqlserver:mssql-jdbc with one shared driver class. The map is built
 * once in a static initializer and handed out unchanged by getAvailableProvidedDrivers.
 */
package com.quabevel.pro.ms.sql;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsSqlDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    /**
     * Order matters here because each entry's index comes from its position, from 0 for
     * "7.2.0.jre8" through 5 for "13.4.0".
     */
    private static final Map<String, PlatformDriverInfo> MS_SQL_AVAILABLE_DRIVERS = createAvailableDrivers(
            new MsSqlDriverVersion("7.2.0.jre8"),
            new MsSqlDriverVersion("8.4.1", "8.4.1.jre14"),
            new MsSqlDriverVersion("9.4.0", "9.4.0.jre16"),
            new MsSqlDriverVersion("10.2.1", "10.2.1.jre17"),
            new MsSqlDriverVersion("12.2.0", "12.2.0.jre11"),
            new MsSqlDriverVersion("13.4.0", "13.4.0.jre11")
    );

    public MsSqlDriverInfo() {
    }

    @Override
    public Platform getPlatform() {
        return MsSqlPlatform.MS_SQL;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return MS_SQL_AVAILABLE_DRIVERS;
    }

    /**
     * Reuses one Maven builder and sets its version before each build, so every file info holds
     * the version of its own loop pass. If two entries share a name, the later one replaces the
     * earlier one and leaves a gap in the indices.
     */
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(final MsSqlDriverVersion... versions) {
        final var builder = PlatformDriverMavenFileInfo.createBuilder().groupId("com.microsoft.sqlserver").artifactId("mssql-jdbc");
        final var result = new HashMap<String, PlatformDriverInfo>();
        int idx = 0;
        for (final var ver : versions) {
            final List<PlatformDriverFileInfo> files = new ArrayList<>();
            files.add(builder.version(ver.version).build());
            // Example: the entry ("8.4.1", "8.4.1.jre14") is stored under key "8.4.1" with index
            // 1, and its artifact version is "8.4.1.jre14".
            result.put(ver.name, new PlatformDriverInfo(idx++, files, new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // The result is an unmodifiable copy, so callers cannot change the shared driver list.
        return Map.copyOf(result);
    }

    /**
     * Holds the map key (name) and the Maven version, which can differ.
     */
    private record MsSqlDriverVersion(String name, String version) {
        /**
         * For a single-argument entry such as "7.2.0.jre8", the name and the version are the same
         * string.
         */
        MsSqlDriverVersion(final String version) {
            this(version, version);
        }
    }
}
