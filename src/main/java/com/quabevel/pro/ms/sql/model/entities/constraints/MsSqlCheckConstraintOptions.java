/*
 * Holds four boolean flags for a check constraint, with accessors, equality and an all-argument
 * constructor generated by Lombok.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MsSqlCheckConstraintOptions {

  private boolean disabled;
  private boolean notForReplication;
  private boolean usesDatabaseCollation;
  private boolean systemNamed;
}
