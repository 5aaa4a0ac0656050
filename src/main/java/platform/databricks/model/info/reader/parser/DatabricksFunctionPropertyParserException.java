package platform.databricks.model.info.reader.parser;

/**
 * Exception for parsing of datatypes from Databricks.
 * Serves for Arguments or return column parser
 */
@SuppressWarnings("serial")
public class DatabricksFunctionPropertyParserException extends IllegalArgumentException {

    /**
     * Extends IllegalArgumentException, so callers catching that type also catch these parse
     * failures.
     */
    DatabricksFunctionPropertyParserException(String message) {
        super(message);
    }
}
