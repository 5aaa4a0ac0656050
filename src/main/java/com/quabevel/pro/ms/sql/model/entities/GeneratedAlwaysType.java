/*
 * Marks whether a column is generated always as row start, as row end, or neither. Each choice
 * carries the keyword used when writing DDL.
 */
package com.quabevel.pro.ms.sql.model.entities;

import java.beans.ConstructorProperties;

public enum GeneratedAlwaysType {
  /**
   * The empty keyword marks the not-applicable case.
   */
  NOT_APPLICABLE(""),
  AS_ROW_START("START"),
  AS_ROW_END("END");

  private String ddlKeyword;

  @ConstructorProperties("ddlKeyword")
  GeneratedAlwaysType(final String ddlKeyword) {
    this.ddlKeyword = ddlKeyword;
  }

  public String getDdlKeyword() {
    return this.ddlKeyword;
  }
}
