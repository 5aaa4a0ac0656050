/*
 * Lists the six Postgres constraint kinds that the model distinguishes.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

public enum PostgresPlatformConstraintType {

  PRIMARY_KEY,
  FOREIGN_KEY,
  REFERENCED_BY,
  UNIQUE_KEY,
  CHECK,

  EXCLUDE
}
