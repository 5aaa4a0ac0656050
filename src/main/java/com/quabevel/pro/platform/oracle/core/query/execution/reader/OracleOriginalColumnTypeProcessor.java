package com.quabevel.pro.platform.oracle.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeConverter;

import java.sql.JDBCType;

/** Oracle original column type processor. */
public class OracleOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

  /**
   * Returns schema-erased properties of the source result type.
   *
   * @param typeName source result type name
   * @param sqlType JDBC data type, see {@link java.sql.Types}
   * @param precision precision of data type
   * @param scale scale of data type
   * @return type properties
   */
  @Override
  public BaseDataType process(
      final String typeName, final int sqlType, final Long precision, final Integer scale) {
    // Type mapping is delegated to the shared Oracle converter so result columns and metadata use
    // the same rules.
    return OracleDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(
        typeName, sqlType, precision, scale);
  }

  @Override
  public CanonicalDataType getCanonicalDataType(
      String originalTypeName, Long precision, Integer scale) {
    return OracleDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(
        originalTypeName, precision, scale);
  }

  // Boolean columns are reported with the JDBC BOOLEAN type name
  @Override
  public String fixColumnType(String columnType, BaseDataType originalType) {
    // Oracle boolean columns are reported with the JDBC BOOLEAN type name; every other column
    // keeps the type the driver gave.
    return OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isBooleanDataType(originalType.getName())
        ? JDBCType.BOOLEAN.getName()
        : columnType;
  }
}
