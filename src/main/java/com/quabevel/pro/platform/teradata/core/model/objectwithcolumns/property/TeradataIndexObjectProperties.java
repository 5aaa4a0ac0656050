package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;
import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Join and hash indexes: the tables they are built over (with the columns they use) and their
 * request text.
 */
@Getter
@SuperBuilder
public class TeradataIndexObjectProperties extends TeradataObjectInDatabaseProperties {
    @Builder.Default
    private final List<TeradataIndexObjectBaseTable> baseTables = List.of();
    private final String definition;
}
