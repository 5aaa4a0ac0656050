/*
 * Base SuperBuilder holder for the description and Deferrable setting that every constraint
 * property class shown here inherits.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.model.Deferrable;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
public class PostgresPlatformConstraintProperties {

  private final String description;
  private final Deferrable deferrable;
}
