/*
 * Holds the single Platform constant for Hive, used by the driver and platform info classes.
 */
package platforms.hive;

import com.quabevel.pro.platform.commonapi.Platform;

public final class HivePlatform {
    public static final Platform HIVE = new Platform("Hive", "Hive");

    private HivePlatform() {
    }
}
