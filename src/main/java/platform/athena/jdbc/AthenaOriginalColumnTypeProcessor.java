/*
 * Maps JDBC column type information to the platform's data types by delegating both calls to one
 * shared AthenaDataTypeConverter.
 */
package platform.athena.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import platform.athena.model.info.datatype.AthenaDataTypeConverter;

public class AthenaOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    /**
     * A single static converter serves every instance, and both methods only forward their
     * arguments to it.
     */
    private static final AthenaDataTypeConverter CONVERTER = new AthenaDataTypeConverter();

    @Override
    public BaseDataType process(String typeName, int jdbcType, Long size, Integer decimalDigits) {
        return CONVERTER.getDataType(typeName, jdbcType, size, decimalDigits);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long size, Integer decimalDigits) {
        return CONVERTER.getCanonicalDataType(originalTypeName, size, decimalDigits);
    }
}
