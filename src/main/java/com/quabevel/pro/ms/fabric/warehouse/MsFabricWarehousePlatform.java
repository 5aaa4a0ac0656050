/*
 * Holds the Platform constant that the warehouse editor, driver info and platform info use or
 * return.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.pro.platform.commonapi.Platform;

public final class MsFabricWarehousePlatform {
    public static final Platform MS_FABRIC_WAREHOUSE = new Platform("MS Fabric Warehouse", "Fabric Warehouse");

    private MsFabricWarehousePlatform() {}
}
