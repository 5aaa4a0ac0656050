/*
 * Two durability choices: the schema alone, or the schema together with its data.
 */
package com.quabevel.pro.ms.sql.model.entities;

public enum Durability {
  SCHEMA_AND_DATA,
  SCHEMA_ONLY
}
