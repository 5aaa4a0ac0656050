/*
 * Describes the Snowflake JDBC drivers the application can provide: each supported version maps to
 * the Maven artifacts to fetch and the driver class to load. The map is built once when the class
 * loads and is returned as is on every call. The class also publishes the earliest supported
 * version and the error code and SQL state that SnowflakeConnectionService matches to report an
 * unsupported driver.
 */
package platforms.snowflake;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public final class SnowflakeDriverInfo implements DriverInfo {

    public static final String EARLIEST_SUPPORTED_VERSION = "3.16.1";

    public static final int INTERNAL_ERROR_CODE = 200_001;
    public static final String INTERNAL_ERROR_STATE = "XX000";

    private static final String DRIVER_CLASS_NAME = "net.snowflake.client.jdbc.SnowflakeDriver";

    /**
     * Keys are driver versions; each version's position in this argument list becomes the index
     * given to PlatformDriverInfo, so "3.20.0" gets 0 and "4.1.0" gets 1.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableDrivers(
            new SnowflakeDriverVersion("3.20.0"),
            new SnowflakeDriverVersion("4.1.0", "2.0.17"));


    @Override
    public Platform getPlatform() {
        return SnowflakePlatform.SNOWFLAKE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(SnowflakeDriverVersion... versions) {
        // Snowflake JDBC driver
        final var driverBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("net.snowflake")
                .artifactId("snowflake-jdbc");
        // Loggers

        final var loggerBuilder = PlatformDriverMavenFileInfo.createBuilder()
                .groupId("org.slf4j")
                .artifactId("slf4j-api");
        // Versions
        final var result = new HashMap<String, PlatformDriverInfo>();
        for (int i = 0; i < versions.length; i++) {
            var version = versions[i];
            // Each entry lists the snowflake-jdbc artifact plus, when loggerVersion is not blank,
            // slf4j-api at that version; the null for a missing logger is filtered out, so "4.1.0"
            // yields two files and "3.20.0" one. A version listed twice would overwrite the
            // earlier entry here.
            result.put(version.driverVersion, new PlatformDriverInfo(
                    i,
                    Stream.of(
                            driverBuilder.version(version.driverVersion).build(),
                            CommonStringUtils.isBlank(version.loggerVersion) ? null : loggerBuilder.version(version.loggerVersion).build()
                    ).filter(Objects::nonNull)
                            .map(PlatformDriverFileInfo.class::cast)
                            .toList(),
                    new ProvidedDriverClasses(DRIVER_CLASS_NAME)
            ));
        }
        // Map.copyOf makes the result unmodifiable and rejects null keys or values, so a null
        // driver version fails class initialization.
        return Map.copyOf(result);
    }

    private record SnowflakeDriverVersion(String driverVersion, String loggerVersion) {
       
        /**
         * The one-argument form leaves loggerVersion null, which createAvailableDrivers treats as
         * no logger artifact.
         */
        public SnowflakeDriverVersion(String driverVersion) {
            this(driverVersion, null);
        }

    }
}
