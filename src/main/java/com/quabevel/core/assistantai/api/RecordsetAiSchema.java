/*
 * Ordered list of recordset columns that can be turned into a record schema.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.pro.dataio.api.RecordSchema;

import java.util.List;

public record RecordsetAiSchema(List<RecordsetAiColumn> columns) {

  public boolean isEmpty() {
    return columns.isEmpty();
  }

  /**
   * Builds a schema with the fixed id "0" from the wrapped columns in order; descriptions and
   * nullable flags are not carried over.
   */
  public RecordSchema toRecordSchema() {
    return new RecordSchema("0", columns.stream().map(RecordsetAiColumn::column).toList());
  }

}
