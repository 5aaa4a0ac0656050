/*
 * Adapts field names for Oracle by running the base fixing first and then replacing every double
 * quote with an underscore.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.field;

import com.quabevel.pro.platform.api.dataimport.datainsert.field.FieldDescriptionFixer;

public class OracleFieldDescriptionFixer extends FieldDescriptionFixer {

  /**
   * Shared instance that holds no state of its own.
   */
  public static final OracleFieldDescriptionFixer ORACLE_FIELD_DESCRIPTION_FIXER =
      new OracleFieldDescriptionFixer();

  @Override
  protected String fixFieldName(final String fieldNameToEscapedFieldName) {

    return super.fixFieldName(fieldNameToEscapedFieldName)
        // Double quotes are replaced with underscores
        .replace("\"", "_");
  }
}
