/*
 * Names of SpreadsheetML elements and attributes, plus fixed values, used while reading a
 * workbook's sheet list and the XML of each sheet.
 */
package com.quabevel.pro.processor.core.excel.streaming.reader.constants;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class SheetConstants {

  // names and constants
  public static final String SHEET_NAME_KEY = "name";
  public static final String SHEET_STATE_KEY = "state";
  /**
   * Used as the state value in lookupSheetNames when a sheet element has no state attribute.
   */
  public static final String SHEET_VISIBILITY_KEY = "visible";
  /**
   * Prefixed with ss, so it only resolves under a namespace context that binds ss, as
   * searchForNodeList provides.
   */
  public static final String SHEET_XPATH
      = "/ss:workbook/ss:sheets/ss:sheet";
  public static final String HIDDEN_KEY = "hidden";
  /**
   * Cell and row elements both name their reference attribute r, hence the same value as
   * ROW_REFERENCE_KEY.
   */
  public static final String REFERENCE_KEY = "r";
  public static final String TYPE_KEY = "t";
  public static final String NULL_TYPE_KEY = "n";
  public static final String STYLE_KEY = "s";
  public static final String DIMENSION_KEY = "dimension";
  public static final String DIMENSION_REFERENCE_KEY = "ref";
  public static final String ROW_KEY = "row";
  public static final String ROW_REFERENCE_KEY = "r";
  public static final String COL_KEY = "col";
  public static final String MIN_KEY = "min";
  public static final String MAX_KEY = "max";
  public static final String FORMULA_KEY = "f";
  public static final String CELL_KEY = "c";
  public static final String VALUE_KEY = "v";
  public static final String MAIN_XPATH = "/main";
  public static final String TRUE_AS_STRING_REPRESENTATION = "true";
  /**
   * Numeric spelling of true, alongside the textual form above.
   */
  public static final String TRUE_AS_NUM_REPRESENTATION = "1";
}
