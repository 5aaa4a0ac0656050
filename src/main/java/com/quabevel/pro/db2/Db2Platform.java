/*
 * Holds the single Platform value for DB2, which the driver info and entity categories refer to.
 */
package com.quabevel.pro.db2;

import com.quabevel.pro.platform.commonapi.Platform;

public final class Db2Platform {
    public static final Platform DB2 = new Platform("DB2 Warehouse", "DB2 Warehouse");

    private Db2Platform() {
    }
}
