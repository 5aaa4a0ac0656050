/*
 * Maps JDBC column metadata to platform data types by delegating both the per-column conversion
 * and the canonical-type lookup to the shared DB2 original-type converter. The class holds no
 * state.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.db2.model.datatype.Db2DataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

public class Db2OriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {
    @Override
    public BaseDataType process(String typeName, int sqlType, Long precision, Integer scale) {
        return Db2DataTypeConverter.ORIGINAL_DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return Db2DataTypeConverter.ORIGINAL_DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }
}
