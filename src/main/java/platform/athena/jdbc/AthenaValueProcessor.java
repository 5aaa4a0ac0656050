/*
 * Classifies column types for value handling through the shared AthenaDataTypeChecker, looking
 * only at the type name and never at originalDataType.
 */
package platform.athena.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import platform.athena.model.info.datatype.AthenaDataTypeChecker;

public class AthenaValueProcessor extends AbstractValueProcessor {

    public AthenaValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(String type, String originalDataType) {
        return AthenaDataTypeChecker.ATHENA_DATA_TYPE_CHECKER.isNumericDataType(type);
    }

    @Override
    protected boolean isBooleanDataType(final String type, final String originalDataType) {
        return AthenaDataTypeChecker.ATHENA_DATA_TYPE_CHECKER.isBooleanDataType(type);
    }
}
