/*
 * Holds the single Platform constant for Azure SQL Database, with a longer and a shorter name. The
 * driver info, editor view and platform info classes all refer to it.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.pro.platform.commonapi.Platform;

public final class MsDatabasePlatform {
    public static final Platform MS_AZURE_SQL_DATABASE = new Platform(
            "MS Azure SQL Database",
            "Azure SQL Database"
    );

    private MsDatabasePlatform() {}
}
