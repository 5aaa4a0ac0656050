/*
 * Adapts Redshift column metadata for the shared reader. Type lookups go through the shared
 * RedshiftDataTypeConverter instance. Time and timestamp types lose their size details once the
 * canonical type has been formed. Boolean columns are reported under the JDBC BOOLEAN name.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeConverter;

import java.sql.JDBCType;

public class RedshiftOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {
    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        return RedshiftDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public BaseDataType fixOriginalColumnTypeAfterFormingCanonicalDataType(BaseDataType originalDataType) {
        // Matching is by type name alone; every type outside the time and timestamp families comes
        // back as the same instance, unchanged.
        if (RedshiftDataTypeChecker.isAnyTimeDataType(originalDataType.getName())
                || RedshiftDataTypeChecker.isAnyTimestampDataType(originalDataType.getName())) {
            // time and timestamp types keep only their name
            return new BaseDataType(originalDataType.getName());
        }
        return originalDataType;
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return RedshiftDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }

    @Override
    public String fixColumnType(String columnType, BaseDataType originalType) {
        // The check uses the Redshift original type name, so the column type the driver reported
        // is replaced by the JDBC BOOLEAN name.
        if (RedshiftDataTypeChecker.isBooleanDataType(originalType.getName())) {
            return JDBCType.BOOLEAN.getName();
        }
        return columnType;
    }
}
