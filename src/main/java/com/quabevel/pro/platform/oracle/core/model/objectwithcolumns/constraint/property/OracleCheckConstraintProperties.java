package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A check constraint also carries its condition.
 */
@Getter
@SuperBuilder
public class OracleCheckConstraintProperties extends OracleConstraintProperties {
    private final String definition;
}
