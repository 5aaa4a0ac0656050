/*
 * Maps JDBC column type metadata to platform data types. Both lookups go to the shared
 * TrinoDataTypeConverter instance, so result columns and canonical types follow the same Trino
 * type rules.
 */
package platform.trino.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import platform.trino.model.info.datatype.TrinoDataTypeConverter;

/**
 * Trino original column type processor
 */
public class TrinoOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    public TrinoOriginalColumnTypeProcessor() {
    }

    @Override
    public BaseDataType process(
            final String typeName,
            final int sqlType,
            final Long precision,
            final Integer scale
    ) {
        // The type name, JDBC type code, precision and scale are passed through to the converter
        // unchanged.
        return TrinoDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return TrinoDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }
}
