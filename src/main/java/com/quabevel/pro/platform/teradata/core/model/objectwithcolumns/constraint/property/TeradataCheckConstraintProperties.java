package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A check constraint carries its condition text.
 */
@Getter
@SuperBuilder
public class TeradataCheckConstraintProperties extends TeradataConstraintProperties {
    private final String definition;
}
