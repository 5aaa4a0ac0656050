/*
 * Supplies the table-function parts of a user function's CREATE FUNCTION text through the same two
 * hooks as the scalar generator. The returned type lookup is shared with the scalar case, and only
 * the wrapping and the source lookup differ.
 */
package platform.databricks.sql.generator;

import java.util.Map;
import java.util.function.Supplier;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.routine.DatabricksUserFunction;
import platform.databricks.model.info.reader.DatabricksCharacteristics;

/**
 * CREATE FUNCTION of a table user function: RETURNS TABLE (columns), RETURN the query.
 */
public class DatabricksUserTableFunctionDdlSqlGenerator extends AbstractDatabricksUserFunctionDdlSqlGenerator {

    public DatabricksUserTableFunctionDdlSqlGenerator(final DatabricksUserFunction function) {
        super(function);
    }

    @Override
    protected String getReturns(final DatabricksFunctionLanguage language, final Supplier<String> pathSupplier,
                                final Map<String, String> characteristics) {
        // Wraps the looked-up column list: a return type text "id INT, name STRING" becomes "TABLE
        // (id INT, name STRING)".
        return "TABLE (%s)".formatted(DatabricksCharacteristics.getReturnType(language, pathSupplier, characteristics));
    }

    @Override
    protected String getSource(final DatabricksFunctionLanguage language, final Supplier<String> pathSupplier,
                               final Map<String, String> characteristics) {
        // Uses getTableFunctionQuery, not getScalarFunctionSource, because the body of a table
        // function is a query.
        return DatabricksCharacteristics.getTableFunctionQuery(language, pathSupplier, characteristics);
    }
}
