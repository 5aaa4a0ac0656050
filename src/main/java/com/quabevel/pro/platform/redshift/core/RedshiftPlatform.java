/*
 * Holds the single Platform constant that identifies Redshift to the rest of the plugin.
 */
package com.quabevel.pro.platform.redshift.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class RedshiftPlatform {

    public static final Platform REDSHIFT = new Platform("Redshift", "Redshift");

    private RedshiftPlatform() {
        // only static constants
    }

}
