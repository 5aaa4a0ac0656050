/*
 * Holds the database a session is connected to, its container database and a list of named
 * property entries for display or lookup.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.util.List;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
@Getter
public class OracleServerDatabaseProperties {
    private final DbObjectName connectedDatabase;
    private final DbObjectName containerDatabase;
    private final List<OracleDatabaseProperty> properties;

    public  OracleServerDatabaseProperties(DbObjectName connectedDatabase, DbObjectName containerDatabase, List<OracleDatabaseProperty> properties) {
        this.connectedDatabase = connectedDatabase;
        this.containerDatabase = containerDatabase;
        // The list is stored as given, not copied, so changes the caller makes to it afterwards
        // show through getProperties.
        this.properties = properties;
    }
}
