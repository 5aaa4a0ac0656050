/*
 * Holds the single Platform constant that identifies Yellowbrick.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.pro.platform.commonapi.Platform;

public final class YellowbrickPlatform {
    public static final Platform YELLOWBRICK = new Platform("Yellowbrick", "Yellowbrick");

    private YellowbrickPlatform() {
    }
}
