/*
 * Maps Postgres column type names to the platform's data types through the shared converter. It
 * also rewrites the JDBC column type reported for some Postgres types.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeChecker;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeConverter;

import java.sql.JDBCType;

public class PostgresOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {
    @Override
    public BaseDataType process(String typeName, int sqlType, Long precision, Integer scale) {
        return PostgresDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return PostgresDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }

    /**
     * Tests the original type name in order: boolean, then bit, then money, and the first match
     * wins. For example, a money column is reported as VARCHAR and a bit column as OTHER, while
     * any unmatched type keeps the given columnType.
     */
    @Override
    public String fixColumnType(String columnType, BaseDataType originalType) {
        if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isBooleanDataType(originalType.getName())) {
            return JDBCType.BOOLEAN.getName();
        } else if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isBitDataType(originalType.getName())) {
            return JDBCType.OTHER.getName();
        } else if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isMoneyDataType(originalType.getName())) {
            return JDBCType.VARCHAR.getName();
        }
        return columnType;
    }
}
