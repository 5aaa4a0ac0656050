package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Table properties: the common object ones plus the table kind and, for a table to be created,
 * its primary index columns (empty for NO PRIMARY INDEX).
 */
@Getter
@SuperBuilder
public class TeradataTableProperties extends TeradataObjectInDatabaseProperties {
    private final TeradataTableKind tableKind;
    @Builder.Default
    private final List<DbObjectName> primaryIndex = List.of();
}
