/*
 * Immutable record for one Oracle database: its category, multitenant flag, name, domain and
 * unique name, plus its container database's name and domain.
 */
package com.quabevel.pro.platform.oracle.core.model.database;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public record OracleDatabase(EntityCategory category, boolean isMultitenant, DbObjectName name, DbObjectName domain,
                             DbObjectName uniqueName, DbObjectName containerDatabase, DbObjectName containerDatabaseDomain) {
}
