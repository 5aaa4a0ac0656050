package com.quabevel.pro.ms.sql;

import com.quabevel.pro.platform.commonapi.Platform;

/**
 * Container class for MS Sql platform identifier.
 */
public final class MsSqlPlatform {

    /**
     * Common Composite Platform instance representing MS Sql
     */
    public static final Platform MS_SQL = new Platform("MS SQL", "SQL Server");

    /**
     * Holder for the constant only; not meant to be instantiated.
     */
    private MsSqlPlatform() {
    }
}
