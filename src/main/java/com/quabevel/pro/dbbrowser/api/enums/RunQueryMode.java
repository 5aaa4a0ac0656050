/*
 * Three ways a query run can be requested: SCRIPT, BATCH or AT_POS.
 */
package com.quabevel.pro.dbbrowser.api.enums;

public enum RunQueryMode {
  SCRIPT, BATCH, AT_POS
}
