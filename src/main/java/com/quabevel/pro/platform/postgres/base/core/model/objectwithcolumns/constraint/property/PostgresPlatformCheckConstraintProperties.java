/*
 * Adds the check constraint's definition string to the indexed constraint properties, built
 * through the inherited SuperBuilder chain.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
public class PostgresPlatformCheckConstraintProperties extends PostgresPlatformIndexedConstraintProperties {

  private final String definition;
}
