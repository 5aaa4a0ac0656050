/*
 * Immutable pair of the connected database name and a temporary-table name prefix, set once in the
 * constructor and only read through getters; neither value is checked for null.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class OracleServerInfo {
    private final DbObjectName connectedDatabaseName;
    private final String tempTablePrefix;

    public OracleServerInfo(DbObjectName connectedDatabaseName, String tempTablePrefix) {
        this.connectedDatabaseName = connectedDatabaseName;
        this.tempTablePrefix = tempTablePrefix;
    }

    public DbObjectName getConnectedDatabaseName() {
        return connectedDatabaseName;
    }

    public String getTempTablePrefix() {
        return tempTablePrefix;
    }
}
