/*
 * Builds a fixed registry of downloadable JDBC driver versions, keyed by name. Each entry lists
 * its mssql-jdbc artifact, optionally an adal4j artifact, and the driver class to load. The
 * registry is computed once, at class initialization, from the version list.
 */
package com.quabevel.pro.ms.base.azure;

import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MsAzureDriverInfo {
    public static final String MS_AZURE_DRIVER_CLASS_NAME = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    /**
     * Keys are the entry names. The two-argument entry is named 7.2.0.jre8 after its artifact
     * version, while the others use a short name such as 8.4.1 for artifact 8.4.1.jre14. The last
     * entry has no adal4j version, so it lists only the driver artifact.
     */
    public static final Map<String, PlatformDriverInfo> MS_AZURE_AVAILABLE_DRIVERS = createAvailableDrivers(
            new AzureDriverVersion("7.2.0.jre8", "1.6.3"),
            new AzureDriverVersion("8.4.1", "8.4.1.jre14", "1.6.6"),
            new AzureDriverVersion("9.4.0", "9.4.0.jre16", "1.6.7"),
            new AzureDriverVersion("10.2.1", "10.2.1.jre17", "1.6.7"),
            new AzureDriverVersion("12.2.0", "12.2.0.jre11", "1.6.7"),
            new AzureDriverVersion("13.4.0", "13.4.0.jre11", null)
    );

    private MsAzureDriverInfo() {
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(final AzureDriverVersion... versions) {
        final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder driverBuilder =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("com.microsoft.sqlserver")
                        .artifactId("mssql-jdbc");
        final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder adalBuilder =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("com.microsoft.azure")
                        .artifactId("adal4j");
        final HashMap<String, PlatformDriverInfo> result = new HashMap<>();
        // Index i is the entry's position in the argument list (0 for 7.2.0.jre8, 5 for 13.4.0)
        // and is passed to PlatformDriverInfo, so reordering the list changes these values.
        for (int i = 0; i < versions.length; i++) {
            final AzureDriverVersion version = versions[i];
            final ArrayList<PlatformDriverFileInfo> infos = new ArrayList<>();
            // Both builders are shared across iterations. The version is set again right before
            // each build, so each entry gets its own version.
            infos.add(driverBuilder.version(version.driverVersion).build());
            if (version.adalVersion != null) {
                infos.add(adalBuilder.version(version.adalVersion).build());
            }
            result.put(
                    version.name,
                    new PlatformDriverInfo(
                            i,
                            infos,
                            new ProvidedDriverClasses(
                                    MS_AZURE_DRIVER_CLASS_NAME)
                    )
            );
        }
        // Returns an unmodifiable copy. A duplicate name would already have been collapsed by
        // HashMap.put, with the later entry winning.
        return Map.copyOf(result);
    }

    /**
     * name is the registry key; the two-argument constructor reuses the driver version as the
     * name.
     */
    private record AzureDriverVersion(String name, String driverVersion, String adalVersion) {
        AzureDriverVersion(final String driverVersion, final String adalVersion) {
            this(driverVersion, driverVersion, adalVersion);
        }
    }
}
