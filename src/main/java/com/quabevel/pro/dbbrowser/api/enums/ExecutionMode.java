/*
 * Defines two execution modes, HYBRID and DEFAULT, carrying no data.
 */
package com.quabevel.pro.dbbrowser.api.enums;

public enum ExecutionMode {
  HYBRID,

  DEFAULT
}
