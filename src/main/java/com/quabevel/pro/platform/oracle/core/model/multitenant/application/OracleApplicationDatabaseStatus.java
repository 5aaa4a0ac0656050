/*
 * Immutable record of one database's state for an application: the database name, the application
 * version it holds and the application status there. The @ConstructorProperties annotation lets
 * bean tools map named properties onto the constructor.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class OracleApplicationDatabaseStatus {
    private final DbObjectName databaseName;
    private final String version;
    private final OracleApplicationStatus status;

    @ConstructorProperties({"databaseName", "version", "status"})
    public OracleApplicationDatabaseStatus(final DbObjectName databaseName, final String version, final OracleApplicationStatus status) {
        this.databaseName = databaseName;
        this.version = version;
        this.status = status;
    }
}
