/*
 * Classifies Trino result values as numeric or boolean by asking one shared data type checker.
 * Only the original Trino type name is used, and the JDBC type name supplied by the base class is
 * ignored.
 */
package platform.trino.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import platform.trino.model.info.datatype.TrinoDataTypeChecker;

public class TrinoValueProcessor extends AbstractValueProcessor {
    private static final TrinoDataTypeChecker checker = new TrinoDataTypeChecker();

    public TrinoValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
        return checker.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
        return checker.isBooleanDataType(originalDataType);
    }
}
