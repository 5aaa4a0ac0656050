package platform.athena;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the Athena JDBC driver builds the application can provide, keyed by version string.
 */
public class AthenaDriverInfo implements DriverInfo {

    public static final String DRIVER_CLASS_NAME = "com.amazon.athena.jdbc.AthenaDriver";
    /**
     * Each version passed here becomes one provided driver; adding a version means adding another
     * string argument.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableProvidedDrivers(
            "3.5.1"
    );

    @Override
    public Platform getPlatform() {
        return AthenaPlatform.ATHENA;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    /**
     * The loop index becomes the driver's ordering value, so the first version gets 0, the second
     * 1, and so on. Reordering the arguments changes that order. A repeated version replaces the
     * earlier map entry but keeps the later index.
     */
    private static Map<String, PlatformDriverInfo> createAvailableProvidedDrivers(final String... versions) {
        // One builder is shared for all versions; each pass only sets the version before building,
        // so group and artifact stay fixed.
        var athena = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("com.amazon.athena")
                .artifactId("athena-jdbc");

        var result = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < versions.length; i++) {
            String version = versions[i];
            result.put(version, new PlatformDriverInfo(i, List.of(athena.version(version).build()),
                    new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        return result;
    }
}
