/*
 * Adds the referential actions and match type to the inherited description and deferrable fields;
 * SuperBuilder lets one builder set both the parent's fields and this class's fields.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
public class PostgresPlatformForeignKeyProperties extends PostgresPlatformConstraintProperties {

  private final ForeignKeyActions actions;
  private final ForeignKeyMatch matchType;
}
