/*
 * Holds the single Platform constant that identifies Fabric SQL Database to the other classes
 * here.
 */
package com.quabevel.pro.ms.fabric.database;

import com.quabevel.pro.platform.commonapi.Platform;

public final class MsFabricDatabasePlatform {

    public static final Platform MS_FABRIC_DATABASE = new Platform("MS Fabric SQL Database", "Fabric SQL Database");

    private MsFabricDatabasePlatform() {
    }
}
