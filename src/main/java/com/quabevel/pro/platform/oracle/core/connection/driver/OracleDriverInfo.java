/*
 * Describes the Oracle JDBC drivers the platform can supply: a fixed list of ojdbc11 versions,
 * each bundled with the orai18n globalization jar and registered under oracle.jdbc.OracleDriver.
 * The map is built once when the class loads and is shared by every caller.
 */
package com.quabevel.pro.platform.oracle.core.connection.driver;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;
import com.quabevel.pro.platform.oracle.core.OraclePlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OracleDriverInfo implements DriverInfo {
    public static final String DRIVER_CLASS_NAME = "oracle.jdbc.OracleDriver";

    /**
     * The position of each version becomes the first argument of PlatformDriverInfo, so
     * "23.7.0.25.01" gets 0 and "23.26.0.0.0" gets 2.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableDrivers(
            "23.7.0.25.01",
            "23.9.0.25.07",
            "23.26.0.0.0");

    @Override
    public Platform getPlatform() {
        return OraclePlatform.ORACLE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    @SuppressWarnings("SameParameterValue")
    private static Map<String, PlatformDriverInfo> createAvailableDrivers(String... versions) {
        // One builder is reused: each loop pass sets the version before calling build, while the
        // group and artifact stay fixed.
        var builder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.oracle.database.jdbc")
                .artifactId("ojdbc11");

        // globalization support library shipped alongside every driver version
        var globalizationFileInfo = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.oracle.ojdbc")
                .artifactId("orai18n")
                .version("19.3.0.0")
                .build();

        var result = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < versions.length; ++i) {
            var version = versions[i];
            // A repeated version string would overwrite the earlier entry and keep the later
            // index.
            result.put(version, new PlatformDriverInfo(i,
                    List.of(builder.version(version).build(), globalizationFileInfo),
                    new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }

        // Map.copyOf yields an unmodifiable map, so callers cannot alter the shared driver set.
        return Map.copyOf(result);
    }
}
