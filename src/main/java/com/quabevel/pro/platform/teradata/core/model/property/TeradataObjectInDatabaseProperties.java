/*
 * Holds audit data for a Teradata object inside a database in final fields: who created and last
 * altered it, and when it was created, altered and last accessed.
 */
package com.quabevel.pro.platform.teradata.core.model.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.sql.Timestamp;

@Getter
@SuperBuilder
public class TeradataObjectInDatabaseProperties {

    private final DbObjectName creatorName;
    private final Timestamp createTimestamp;
    private final DbObjectName lastAlterName;
    private final Timestamp lastAlterTimestamp;
    private final Timestamp lastAccessTimestamp;
}
