/*
 * Describes the Netezza JDBC drivers the plugin provides. Each of two version strings is mapped to
 * an entry naming its jar file and the org.netezza.Driver class, and the result is built once into
 * an unmodifiable map when the class loads.
 */
package platforms.netezza;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverIntegratedFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetezzaDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.netezza.Driver";
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
            createAvailableProvidedDrivers("11.1.0.0", "11.2.2.1");

    @Override
    public Platform getPlatform() {
        return NetezzaPlatform.NETEZZA;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableProvidedDrivers(final String... versions) {
        final var result = new HashMap<String, PlatformDriverInfo>();

        for (int i = 0; i < versions.length; i++) {
            final var version = versions[i];

            result.put(version, new PlatformDriverInfo(i,
                    List.of(new PlatformDriverIntegratedFileInfo(getJarName(version), false)),
                    new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }

        // Map.copyOf returns an unmodifiable map, so the shared instance returned by
        // getAvailableProvidedDrivers cannot be changed.
        return Map.copyOf(result);
    }

    private static String getJarName(final String version) {
        return String.format("nzjdbc-%s.jar", version);
    }
}
