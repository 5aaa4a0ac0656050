/*
 * Builds the error text for a check constraint that names a column position its parent entity does
 * not have.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import lombok.experimental.UtilityClass;

@UtilityClass
public class Messages {

  /**
   * Both info strings are inserted as given, and the int position is formatted through %s.
   */
  public static String getColumnWithPositionCheckConstraintIsAssignedToNotFoundMessage(String checkConstraintInfo, String entityInfo, int columnPosition) {
    return String.format("The %s references a column with position %s that is not found in the %s", checkConstraintInfo, columnPosition, entityInfo);
  }

}
