package platform.databricks.sql.generator;

import java.util.Map;
import java.util.function.Supplier;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.entity.routine.DatabricksUserFunction;
import platform.databricks.model.info.reader.DatabricksCharacteristics;

/**
 * Builds the CREATE FUNCTION statement of a user function from the characteristics Databricks
 * reported for it. Scalar and table functions differ only in the RETURNS clause and in where the
 * body is kept.
 */
public abstract class AbstractDatabricksUserFunctionDdlSqlGenerator {

    protected final DatabricksUserFunction function;

    protected AbstractDatabricksUserFunctionDdlSqlGenerator(final DatabricksUserFunction function) {
        this.function = function;
    }

    /**
     * The RETURNS clause text after the keyword, e.g. "INT" or "TABLE (a INT)".
     */
    protected abstract String getReturns(DatabricksFunctionLanguage language, Supplier<String> pathSupplier,
                                         Map<String, String> characteristics);

    /**
     * The SQL expression or query, or the Python code, of the function.
     */
    protected abstract String getSource(DatabricksFunctionLanguage language, Supplier<String> pathSupplier,
                                        Map<String, String> characteristics);

    public String generateCreateFunctionQuery(final DatabricksUserFunction userFunction) {
        final DatabricksFunctionLanguage language = userFunction.getLanguage();
        final Map<String, String> characteristics = userFunction.getCharacteristics();
        final Supplier<String> pathSupplier = userFunction::getSqlPath;

        final StringBuilder sb = new StringBuilder("CREATE FUNCTION ")
                .append(userFunction.getSqlPath())
                .append('(')
                .append(DatabricksCharacteristics.getArguments(language, characteristics).orElse(""))
                .append(")\nRETURNS ")
                .append(getReturns(language, pathSupplier, characteristics));
        if (language == DatabricksFunctionLanguage.PYTHON) {
            sb.append("\nLANGUAGE PYTHON");
        }
        sb.append(DatabricksCharacteristics.getIsDeterministic(language, pathSupplier, characteristics)
                ? "\nDETERMINISTIC" : "\nNOT DETERMINISTIC");
        DatabricksCharacteristics.getComment(language, characteristics)
                .ifPresent(comment -> sb.append("\nCOMMENT '").append(comment.replace("'", "''")).append('\''));
        DatabricksCharacteristics.getContainsSql(language, characteristics)
                .filter(Boolean::booleanValue)
                .ifPresent(containsSql -> sb.append("\nCONTAINS SQL"));

        final String source = getSource(language, pathSupplier, characteristics);
        if (language == DatabricksFunctionLanguage.PYTHON) {
            sb.append("\nAS $$\n").append(source).append("\n$$");
        } else {
            sb.append("\nRETURN ").append(source);
        }
        return sb.append(';').toString();
    }
}
