/*
 * Maps Greenplum column types to the platform's data types while results are read, handing both
 * conversions to the shared Greenplum converter. It also adjusts the reported JDBC column type for
 * three original type families.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeChecker;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import java.sql.JDBCType;

public class GreenplumOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {
    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        return GreenplumDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return GreenplumDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }

    @Override
    public String fixColumnType(String columnType, BaseDataType originalType) {
        // The checks run in order on the original type name: boolean types report BOOLEAN, bit
        // types OTHER and money types VARCHAR. Any other type keeps the columnType passed in. For
        // example, a money column arriving with columnType DOUBLE is returned as VARCHAR.
        if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isBooleanDataType(originalType.getName())) {
            columnType = JDBCType.BOOLEAN.getName();
        } else if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isBitDataType(originalType.getName())) {
            columnType = JDBCType.OTHER.getName();
        } else if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isMoneyDataType(originalType.getName())) {
            columnType = JDBCType.VARCHAR.getName();
        }

        return columnType;
    }
}
