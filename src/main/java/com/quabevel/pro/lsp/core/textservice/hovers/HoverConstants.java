/*
 * Priorities for hover providers; lower values are consulted earlier.
 */
package com.quabevel.pro.lsp.core.textservice.hovers;

public final class HoverConstants {

  private HoverConstants() {}

  public static final int CATALOG_HOVER_PRIORITY = 1;
  public static final int TABLE_HOVER_PRIORITY = 2;

}
