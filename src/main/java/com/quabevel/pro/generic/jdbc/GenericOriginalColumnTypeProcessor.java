/*
 * Maps a column's type name, precision and scale to the platform's data types by handing both
 * lookups to the shared GenericDataTypeConverter instance.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.generic.model.info.datatype.GenericDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

public class GenericOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        return GenericDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        // Unlike process, the canonical lookup uses no numeric SQL type code, only the type name,
        // precision and scale.
        return GenericDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(
                originalTypeName,
                precision,
                scale);
    }

}
