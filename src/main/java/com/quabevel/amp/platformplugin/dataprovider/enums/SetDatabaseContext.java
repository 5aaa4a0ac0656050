/*
 * Points at which a database context is set.
 */
package com.quabevel.amp.platformplugin.dataprovider.enums;

public enum SetDatabaseContext {

  CONNECTION_INITIALIZATION,
  APPLY_OVERRIDE_IN_OPEN_SESSION
}
