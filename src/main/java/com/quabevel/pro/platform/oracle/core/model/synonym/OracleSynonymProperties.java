/*
 * Adds three names (databaseLink, tableOwner, tableName) to the shared Oracle object properties;
 * values are set through the Lombok SuperBuilder and read through getters only.
 */
package com.quabevel.pro.platform.oracle.core.model.synonym;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class OracleSynonymProperties extends OracleObjectProperties {
    private final DbObjectName databaseLink;
    private final DbObjectName tableOwner;
    private final DbObjectName tableName;
}
