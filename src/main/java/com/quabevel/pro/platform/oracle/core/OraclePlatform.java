/*
 * Defines the single shared Platform value for Oracle, and the class cannot be instantiated.
 */
package com.quabevel.pro.platform.oracle.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class OraclePlatform {
    public static final Platform ORACLE = new Platform("Oracle", "Oracle");

    private OraclePlatform() {

    }
}
