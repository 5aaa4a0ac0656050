/*
 * Supplies the two scalar-specific parts of a user function's CREATE FUNCTION text by overriding
 * the hooks of AbstractDatabricksUserFunctionDdlSqlGenerator. Both hooks get the same language,
 * path supplier and characteristics map and pass them unchanged to DatabricksCharacteristics, so
 * the return type and body are read from the stored characteristics rather than built here.
 */
package platform.databricks.sql.generator;

import java.util.Map;
import java.util.function.Supplier;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.routine.DatabricksUserFunction;
import platform.databricks.model.info.reader.DatabricksCharacteristics;

/**
 * CREATE FUNCTION of a scalar user function: RETURNS the type, RETURN the expression.
 */
public class DatabricksUserScalarFunctionDdlSqlGenerator extends AbstractDatabricksUserFunctionDdlSqlGenerator {

    public DatabricksUserScalarFunctionDdlSqlGenerator(final DatabricksUserFunction function) {
        super(function);
    }

    @Override
    protected String getReturns(final DatabricksFunctionLanguage language, final Supplier<String> pathSupplier,
                                final Map<String, String> characteristics) {
        // The return clause is the bare type text with nothing around it; the table variant wraps
        // this same lookup in TABLE (...).
        return DatabricksCharacteristics.getReturnType(language, pathSupplier, characteristics);
    }

    @Override
    protected String getSource(final DatabricksFunctionLanguage language, final Supplier<String> pathSupplier,
                               final Map<String, String> characteristics) {
        // The body comes from getScalarFunctionSource; the table variant reads a query instead.
        return DatabricksCharacteristics.getScalarFunctionSource(language, pathSupplier, characteristics);
    }
}
