/*
 * Describes the Databricks JDBC driver versions offered as Maven artifacts, mapping each version
 * string to its coordinates and driver class. The map is built once when the class loads, and
 * every call returns that same instance.
 */
package platform.databricks;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabricksDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "com.databricks.client.jdbc.Driver";
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableProvidedDrivers(
            "2.6.32",
            "2.7.5",
            "3.3.3"
    );

    @Override
    public Platform getPlatform() {
        return DatabricksPlatform.DATABRICKS;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableProvidedDrivers(String... versions) {
        final PlatformDriverMavenFileInfo.Exclusion jdkTools = new PlatformDriverMavenFileInfo.Exclusion("jdk.tools", "jdk.tools");

        // A single builder is reused, with its version reset before each build. Every version
        // therefore shares the com.databricks:databricks-jdbc coordinates and the jdk.tools
        // exclusion.
        final PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder databricks = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.databricks")
                .artifactId("databricks-jdbc")
                .exclusions(List.of(jdkTools));

        final Map<String, PlatformDriverInfo> result = new HashMap<>();
        // The loop index is passed as the first PlatformDriverInfo argument, so 2.6.32 gets 0,
        // 2.7.5 gets 1 and 3.3.3 gets 2. Argument order decides these numbers, because the HashMap
        // keeps no order. A duplicated version would overwrite the earlier entry.
        for (int i = 0; i < versions.length; i++) {
            final String version = versions[i];
            result.put(
                    version,
                    new PlatformDriverInfo(i,
                            List.of(databricks.version(version).build()),
                            new ProvidedDriverClasses(DRIVER_CLASS_NAME))
            );
        }

        return result;
    }
}
