/*
 * Value processor for Iceberg results that decides whether a column is numeric or boolean from its
 * original type name with the Snowflake type checker, ignoring the JDBC type name. The
 * valueAsString flag goes unchanged to the base class.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;

public class IcebergValueProcessor extends AbstractValueProcessor {

    public IcebergValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }
}
