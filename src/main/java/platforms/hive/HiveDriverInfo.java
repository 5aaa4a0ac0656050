/*
 * Lists the Hive JDBC drivers the platform can supply itself, keyed by Hive version. Each entry
 * names three Maven artifacts: the standalone hive-jdbc jar at the Hive version, and hadoop-common
 * plus hadoop-auth at a paired Hadoop version. Every entry also names the same driver class to
 * load. The map is built once, when the class loads, and getAvailableProvidedDrivers returns that
 * one map.
 */
package platforms.hive;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HiveDriverInfo implements DriverInfo {
    private static final String DRIVER_CLASS_NAME = "org.apache.hive.jdbc.HiveDriver";

    /**
     * Each pair is a Hive version and the Hadoop version its companion jars use, for example Hive
     * 3.1.3 with Hadoop 3.3.6. The position in this list becomes the first PlatformDriverInfo
     * argument, so 1.2.1 gets 0 and 3.1.3 gets 2.
     */
    private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS = createAvailableDrivers(
            new HiveDriverVersion("1.2.1", "2.6.0"),
            new HiveDriverVersion("3.1.2", "3.1.0"),
            new HiveDriverVersion("3.1.3", "3.3.6")
    );

    @Override
    public Platform getPlatform() {
        return HivePlatform.HIVE;
    }

    @Override
    public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
        return AVAILABLE_DRIVERS;
    }

    private static Map<String, PlatformDriverInfo> createAvailableDrivers(HiveDriverVersion... versions) {
        // This one jdk.tools exclusion is shared by all three artifacts of every version.
        PlatformDriverMavenFileInfo.Exclusion jdkTools = new PlatformDriverMavenFileInfo.Exclusion("jdk.tools", "jdk.tools");
        // The three builders are created once and reused for every version, and each loop pass
        // sets the version again before calling build.
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder apacheHive =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("org.apache.hive")
                        .artifactId("hive-jdbc")
                        .exclusions(List.of(jdkTools));
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder apacheHadoop =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("org.apache.hadoop")
                        .artifactId("hadoop-common")
                        .exclusions(List.of(jdkTools));
        PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder apacheHadoopAuth =
                PlatformDriverMavenFileInfo.createBuilder()
                        .groupId("org.apache.hadoop")
                        .artifactId("hadoop-auth")
                        .exclusions(List.of(jdkTools));
        HashMap<String, PlatformDriverInfo> result = new HashMap<>();
        for (int i = 0; i < versions.length; i++) {
            HiveDriverVersion version = versions[i];
            // The Hive version is the key, so a repeated Hive version would replace the earlier
            // entry and leave a gap in the index sequence.
            result.put(version.hiveVersion, new PlatformDriverInfo(i, List.of(
                    apacheHive.version(version.hiveVersion)
                            .classifier("standalone")
                            .build(),
                    apacheHadoop.version(version.hadoopVersion).build(),
                    apacheHadoopAuth.version(version.hadoopVersion).build()
            ), new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
        }
        // Map.copyOf returns an unmodifiable map, so callers of getAvailableProvidedDrivers cannot
        // alter the shared static map.
        return Map.copyOf(result);
    }

    private record HiveDriverVersion(
            String hiveVersion,
            String hadoopVersion
    ) {
    }
}
