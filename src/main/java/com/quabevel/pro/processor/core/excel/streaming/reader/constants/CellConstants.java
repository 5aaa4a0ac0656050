/*
 * String codes for cell value types: the short ones are the SpreadsheetML values of a cell's t
 * attribute, and "formula" is a separate marker for formula cells.
 */
package com.quabevel.pro.processor.core.excel.streaming.reader.constants;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class CellConstants {
  public static final String FORMULA_TYPE_KEY = "formula";
  public static final String NUMERIC_TYPE_KEY = "n";
  public static final String STRING_TYPE_KEY = "s";
  public static final String INLINE_STRING_TYPE_KEY = "inlineStr";
  public static final String EXTENDED_STRING_TYPE_KEY = "str";
  public static final String BOOLEAN_TYPE_KEY = "b";
  public static final String ERROR_TYPE_KEY = "e";
}
