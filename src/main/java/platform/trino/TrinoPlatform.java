/*
 * Holds the one shared Platform constant that identifies Trino throughout the plugin.
 */
package platform.trino;

import com.quabevel.pro.platform.commonapi.Platform;

public final class TrinoPlatform {

    private TrinoPlatform() {
        // empty
    }

    public static final Platform TRINO = new Platform("Trino", "Trino");
}
