/*
 * Holds the single Platform constant for Snowflake that the driver, editor and category classes
 * reference.
 */
package platforms.snowflake;

import com.quabevel.pro.platform.commonapi.Platform;

public final class SnowflakePlatform {
    private SnowflakePlatform() {
        // empty private constructor
    }

    public static final Platform SNOWFLAKE = new Platform(
        "Snowflake",
        "Snowflake"
    );
}
