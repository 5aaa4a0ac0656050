/*
 * Constant holder for Postgres data types; it cannot be instantiated.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype;

public final class PostgresPlatformDataTypes {

    /**
     * Integer.MAX_VALUE widened to long.
     */
    public static final long POSTGRES_TEXT_SIZE = Integer.MAX_VALUE;

    private PostgresPlatformDataTypes() {}
}
