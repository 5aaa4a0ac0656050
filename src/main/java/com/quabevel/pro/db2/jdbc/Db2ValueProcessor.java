/*
 * Adapts the shared value processor to DB2 by deciding whether a column is numeric or boolean from
 * its type code alone, using the DB2 type checker.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.db2.model.datatype.Db2DataTypeChecker;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

public class Db2ValueProcessor
    extends AbstractValueProcessor {

  public Db2ValueProcessor(boolean valueAsString) {
    super(valueAsString);
  }

  @Override
  protected boolean isNumericDataType(String dataType, String typeCode) {
    // Only typeCode is consulted here; the dataType name is ignored in both checks.
    return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isNumericDataType(typeCode);
  }

  @Override
  protected boolean isBooleanDataType(String dataType, String typeCode) {
    return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isBooleanDataType(typeCode);
  }
}
