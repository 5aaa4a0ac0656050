/*
 * Maps driver-reported column types to platform data types for Netezza results. Type and canonical
 * type lookups are delegated to the shared Netezza converter. It also rewrites the reported column
 * type name to BOOLEAN when the original type is a Netezza boolean.
 */
package platforms.netezza.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import java.sql.JDBCType;

import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;

import static platforms.netezza.model.info.datatype.NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER;

public class NetezzaOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        return NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(final String originalTypeName, final Long precision, final Integer scale) {
        return NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }

    /**
     * If the checker recognizes the original type name as boolean, the driver's column type string
     * is replaced by "BOOLEAN"; any other type keeps the given string.
     */
    @Override
    public String fixColumnType(String columnType, BaseDataType originalType) {
        return NETEZZA_DATA_TYPE_CHECKER.isBooleanDataType(originalType.getName())
                ? JDBCType.BOOLEAN.getName()
                : columnType;
    }
}
