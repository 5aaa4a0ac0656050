package platform.athena;

import com.quabevel.pro.platform.commonapi.Platform;

/**
 * Holds the single Platform constant that identifies Athena across the plugin.
 */
public final class AthenaPlatform {

    private AthenaPlatform() {
        // empty
    }

    public static final Platform ATHENA = new Platform("Athena", "Athena");
}
