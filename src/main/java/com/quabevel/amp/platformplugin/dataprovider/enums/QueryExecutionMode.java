/*
 * Flags that change how a query execution behaves.
 */
package com.quabevel.amp.platformplugin.dataprovider.enums;

public enum QueryExecutionMode {

  FORCE_THROW_EXCEPTION,
  DISABLE_MESSAGE_EXPLANATION,
  DISABLE_HISTORY
}
