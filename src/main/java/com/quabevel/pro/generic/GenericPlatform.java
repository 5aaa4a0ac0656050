/*
 * Holds the shared Platform constant for the generic platform; the class cannot be instantiated.
 */
package com.quabevel.pro.generic;

import com.quabevel.pro.platform.commonapi.Platform;

public final class GenericPlatform {
    public static final Platform GENERIC = new Platform("Generic", "Generic");

    private GenericPlatform() {
    }
}
