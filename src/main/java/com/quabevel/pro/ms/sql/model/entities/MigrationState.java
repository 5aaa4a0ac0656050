/*
 * Three migration states: paused, outbound or inbound.
 */
package com.quabevel.pro.ms.sql.model.entities;

public enum MigrationState {
  PAUSED,
  OUTBOUND,
  INBOUND
}
