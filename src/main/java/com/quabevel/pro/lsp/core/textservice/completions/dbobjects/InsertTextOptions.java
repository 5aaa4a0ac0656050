/*
 * Flags for building insert text: INCLUDE_PARENT prefixes the parent name and
 * PARENTHESIS_FOR_ROUTINES appends "()". The default preset uses both, and the after-dot presets
 * use none or only parentheses.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import java.util.EnumSet;
import java.util.Set;

public enum InsertTextOptions {
  INCLUDE_PARENT,
  PARENTHESIS_FOR_ROUTINES;

  public static final Set<InsertTextOptions> DEFAULT_INSERT_TEXT_OPTIONS =
      EnumSet.of(INCLUDE_PARENT, PARENTHESIS_FOR_ROUTINES);
  public static final Set<InsertTextOptions> AFTER_DOT_INSERT_TEXT_OPTIONS =
      EnumSet.noneOf(InsertTextOptions.class);
  public static final Set<InsertTextOptions> AFTER_DOT_INSERT_TEXT_WITH_PARENTHESIS_OPTIONS =
      EnumSet.of(PARENTHESIS_FOR_ROUTINES);
}
