/*
 * Replaces the base processor's numeric and boolean checks with lookups in the Databricks type
 * checker, keyed on the type name Databricks reported.
 */
package platform.databricks.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import platform.databricks.model.info.datatype.DatabricksDataTypeChecker;

/**
 * Decides numeric and boolean handling from the Databricks type name rather than the JDBC type.
 */
public class DatabricksValueProcessor extends AbstractValueProcessor {

    public DatabricksValueProcessor(final boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(final String jdbcDataType, final String originalDataType) {
        // The jdbcDataType argument is ignored here and in the boolean check; only
        // originalDataType decides.
        return DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(final String jdbcDataType, final String originalDataType) {
        return DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }
}
