/*
 * Lists the Redshift JDBC drivers that the platform can provide, keyed by driver version. The map
 * is built once when the class loads and is returned as is by getAvailableProvidedDrivers. Every
 * entry points to one Maven Central artifact and the same driver class name.
 */
package com.quabevel.pro.platform.redshift.core.driver;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RedshiftDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "com.amazon.redshift.jdbc.Driver";
    /**
     * One builder is shared by every entry; each entry sets its version just before build, so the
     * group and artifact stay fixed while only the version changes.
     */
    private static final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder CENTRAL_REPO_BUILDER =
            PlatformDriverMavenFileInfo.createBuilder().groupId("com.amazon.redshift").artifactId("redshift-jdbc42");

    /**
     * Static fields initialize in textual order, so this must stay below CENTRAL_REPO_BUILDER, or
     * getDrivers would read a null builder.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = getDrivers();

    @Override
    public Platform getPlatform() {
        return RedshiftPlatform.REDSHIFT;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> getDrivers() {
        return getMavenDrivers(
                CENTRAL_REPO_BUILDER.version("2.0.0.6").build(),
                CENTRAL_REPO_BUILDER.version("2.1.0.9").build(),
                CENTRAL_REPO_BUILDER.version("2.1.0.14").build(),
                CENTRAL_REPO_BUILDER.version("2.1.0.26").build());
    }

    private static Map<String, PlatformDriverInfo> getMavenDrivers(PlatformDriverMavenFileInfo... fileInfos) {
        var result = new HashMap<String, PlatformDriverInfo>();
        for (var fileInfo : fileInfos) {
            // The index is the map size before the put, so the entries get 0, 1, 2 and so on in
            // argument order; a repeated version would replace the earlier entry without growing
            // the map, so the next entry would reuse that index.
            result.put(
                    fileInfo.getVersion(),
                    new PlatformDriverInfo(
                            result.size(), List.of(fileInfo), new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        return result;
    }
}
