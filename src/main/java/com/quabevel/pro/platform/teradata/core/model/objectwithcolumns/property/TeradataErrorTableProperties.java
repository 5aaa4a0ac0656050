package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * An error table also names the table it logs errors for.
 */
@Getter
@SuperBuilder
public class TeradataErrorTableProperties extends TeradataTableProperties {
    private final DbObjectName baseTableDatabaseName;
    private final DbObjectName baseTableName;
}
