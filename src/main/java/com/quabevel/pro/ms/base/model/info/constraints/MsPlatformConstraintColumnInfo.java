/*
 * Holds the link between a constraint and one of its columns, giving the column's position in the
 * constraint and in the table.
 */
package com.quabevel.pro.ms.base.model.info.constraints;

import java.beans.ConstructorProperties;

public class MsPlatformConstraintColumnInfo {
  /**
   * The fields are not final but have no setters, so values change only through the constructor.
   */
  private String constraintId;
  private int positionInConstraint;
  private int positionInTable;

  public String getConstraintId() {
    return constraintId;
  }

  public int getPositionInConstraint() {
    return positionInConstraint;
  }

  public int getPositionInTable() {
    return positionInTable;
  }

  /**
   * The names in this annotation must follow the parameter order, because java.beans-aware
   * deserializers use it to map properties to arguments. The int parameters mean a missing value
   * cannot be represented as null.
   */
  @ConstructorProperties({
      "constraintId",
      "positionInConstraint",
      "positionInTable"
  })
  public MsPlatformConstraintColumnInfo(final String constraintId,
                                        final int positionInConstraint,
                                        final int positionInTable) {
    this.constraintId = constraintId;
    this.positionInConstraint = positionInConstraint;
    this.positionInTable = positionInTable;
  }
}
