/*
 * Holds the one shared Platform constant for Databricks; the class cannot be instantiated.
 */
package platform.databricks;

import com.quabevel.pro.platform.commonapi.Platform;

public final class DatabricksPlatform {
    public static final Platform DATABRICKS = new Platform("Databricks", "Databricks");

    private DatabricksPlatform() {
    }
}
