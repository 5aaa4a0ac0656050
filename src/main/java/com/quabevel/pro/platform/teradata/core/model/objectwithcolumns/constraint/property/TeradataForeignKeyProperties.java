package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A foreign key may be declared WITH NO CHECK OPTION, which lets rows break it.
 */
@Getter
@SuperBuilder
public class TeradataForeignKeyProperties extends TeradataConstraintProperties {
    private final boolean inconsistencyAllowed;
}
