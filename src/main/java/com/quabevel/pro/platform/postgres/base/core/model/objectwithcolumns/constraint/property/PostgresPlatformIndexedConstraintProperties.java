/*
 * Extends the common constraint properties with index settings; the check and exclude property
 * classes build on it.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
public class PostgresPlatformIndexedConstraintProperties extends PostgresPlatformConstraintProperties {

  private final PostgresPlatformConstraintIndexProperties indexProperties;
}
