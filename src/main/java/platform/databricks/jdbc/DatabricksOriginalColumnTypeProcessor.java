/*
 * Maps the column types the driver reports to the platform's data types by handing both lookups to
 * one shared DatabricksDataTypeConverter.
 */
package platform.databricks.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import platform.databricks.model.info.datatype.DatabricksDataTypeConverter;

public class DatabricksOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    private static final DatabricksDataTypeConverter CONVERTER = new DatabricksDataTypeConverter();

    /**
     * Passes the type name, JDBC type code, size and decimal digits through unchanged; a null size
     * or null digits are forwarded as they are.
     */
    @Override
    public BaseDataType process(final String originalName, final int sqlType, final Long size,
        final Integer decimalDigits) {
        return CONVERTER.getDataType(originalName, sqlType, size, decimalDigits);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(final String originalTypeName, final Long size, final Integer scale) {
        return CONVERTER.getCanonicalDataType(originalTypeName, size, scale);
    }
}
