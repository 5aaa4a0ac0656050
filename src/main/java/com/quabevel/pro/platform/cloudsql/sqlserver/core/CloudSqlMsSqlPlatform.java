/*
 * Holds the shared Platform constant that identifies the Cloud SQL SQL Server platform; the class
 * cannot be instantiated.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class CloudSqlMsSqlPlatform {
    public static final Platform CLOUD_SQL_MS_SQL = new Platform("CloudSQL SQL Server",
            "SQL Server - Google Cloud SQL");

    private CloudSqlMsSqlPlatform() { }
}
