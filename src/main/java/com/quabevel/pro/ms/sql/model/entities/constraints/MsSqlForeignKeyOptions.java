/*
 * Holds three boolean flags for a foreign key, with Lombok-generated accessors and constructor.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MsSqlForeignKeyOptions {
  private boolean disabled;
  private boolean notForReplication;
  private boolean systemNamed;
}
