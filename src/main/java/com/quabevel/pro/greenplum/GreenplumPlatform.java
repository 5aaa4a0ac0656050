/*
 * Holds the single Platform constant for Greenplum, shared by driver information.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.pro.platform.commonapi.Platform;

public final class GreenplumPlatform {
    public static final Platform GREENPLUM = new Platform("Greenplum", "Greenplum");

    private GreenplumPlatform() {
    }
}
