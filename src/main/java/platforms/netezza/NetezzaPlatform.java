/*
 * Holds the single Platform constant that identifies Netezza, with both name arguments set to the
 * same string.
 */
package platforms.netezza;

import com.quabevel.pro.platform.commonapi.Platform;

public final class NetezzaPlatform {
    public static final Platform NETEZZA = new Platform("Netezza", "Netezza");

    private NetezzaPlatform() {
    }
}
