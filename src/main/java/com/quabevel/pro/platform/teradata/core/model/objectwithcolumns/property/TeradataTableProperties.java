package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Table properties: the common object ones plus the table kind.
 */
@Getter
@SuperBuilder
public class TeradataTableProperties extends TeradataObjectInDatabaseProperties {
    private final TeradataTableKind tableKind;
}
