/*
 * Decides whether a value is numeric or boolean from Hive's original type name alone, using the
 * shared HiveDataTypeChecker. The JDBC type name is not consulted.
 */
package platforms.hive.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import platforms.hive.model.info.datatype.HiveDataTypeChecker;

public class HiveValueProcessor extends AbstractValueProcessor
{

    /**
     * The values-as-string flag is passed straight to the base class.
     */
    public HiveValueProcessor(boolean valueAsString)
    {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(String jdbcDataType, String originalDataType)
    {
        return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(String jdbcDataType, String originalDataType)
    {
        return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }
}
