/*
 * Kinds of database connection or template modification an event can describe.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

public enum DatabaseConnectionModificationType {
  UPDATE_DATABASE_CONNECTION,
  IMPORT_DATABASE_CONNECTION,
  UPDATE_DATABASE_TEMPLATE,
  UPDATE_DATABASE_TEMPLATE_CONNECTION
}
