package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * View properties: the common object ones plus the view's request text.
 */
@Getter
@SuperBuilder
public class TeradataViewProperties extends TeradataObjectInDatabaseProperties {
    private final String definition;
}
