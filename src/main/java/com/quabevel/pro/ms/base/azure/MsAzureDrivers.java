/*
 * Builds, once at class load, an unmodifiable lookup of supported SQL Server JDBC driver releases,
 * each paired with an adal4j release and the driver class to load. createAvailableDrivers turns
 * each version triple into a PlatformDriverInfo that holds two Maven coordinates and the triple's
 * position in the list, keyed by the version's name.
 */
package com.quabevel.pro.ms.base.azure;

import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static definition by platform driver.
 */
public final class MsAzureDrivers {
    public static final String MS_AZURE_DRIVER_CLASS_NAME =
            "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    /**
     * Keys are the version names. "7.2.0.jre8" uses the two-argument form, so its key equals its
     * driver version, while the key "12.2.0" maps to the artifact version "12.2.0.jre11".
     */
    public static final Map<String, PlatformDriverInfo> MS_AZURE_AVAILABLE_DRIVERS =
            createAvailableDrivers(
                    new AzureDriverVersion("7.2.0.jre8", "1.6.3"),
                    new AzureDriverVersion("8.4.1", "8.4.1.jre14", "1.6.6"),
                    new AzureDriverVersion("9.4.0", "9.4.0.jre16", "1.6.7"),
                    new AzureDriverVersion("10.2.1", "10.2.1.jre17", "1.6.7"),
                    new AzureDriverVersion("12.2.0", "12.2.0.jre11", "1.6.7")
            );

    private MsAzureDrivers() {
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(AzureDriverVersion... versions) {
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder msDriver = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.microsoft.sqlserver")
                .artifactId("mssql-jdbc");

        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder ad4j = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.microsoft.azure")
                .artifactId("adal4j");

        Map<String, PlatformDriverInfo> result = new HashMap<>();
        // The loop index is the first PlatformDriverInfo argument, so entries get 0 through 4 in
        // declaration order. Reordering the arguments above changes these numbers.
        for (int i = 0; i < versions.length; i++) {
            AzureDriverVersion version = versions[i];
            // The two builders are shared across iterations, and only their version is reset
            // before each build. A repeated name would overwrite the earlier entry.
            result.put(version.name, new PlatformDriverInfo(
                    i,
                    List.of(
                            msDriver.version(version.driverVersion).build(),
                            ad4j.version(version.adalVersion).build()
                    ),
                    new ProvidedDriverClasses(MS_AZURE_DRIVER_CLASS_NAME)
            ));
        }

        // The returned map is unmodifiable and its iteration order is unspecified, so entries must
        // be looked up by name rather than by position.
        return Map.copyOf(result);
    }

    private static final class AzureDriverVersion {
        private final String name;
        private final String driverVersion;
        private final String adalVersion;

        public AzureDriverVersion(String driverVersion, String adalVersion) {
            this(driverVersion, driverVersion, adalVersion);
        }

        public AzureDriverVersion(final String name, final String driverVersion, final String adalVersion) {
            this.name = name;
            this.driverVersion = driverVersion;
            this.adalVersion = adalVersion;
        }
    }
}
