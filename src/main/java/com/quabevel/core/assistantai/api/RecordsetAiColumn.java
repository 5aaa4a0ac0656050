/*
 * Wraps a schema column with an optional description and a nullability flag; columnName and
 * valueType simply read from the wrapped column.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;

import javax.annotation.Nullable;

public record RecordsetAiColumn(RecordSchemaColumn column, @Nullable String description, boolean nullable) {

  public String columnName() {
    return column.columnName();
  }

  public RecordValueType valueType() {
    return column.valueType();
  }
}
