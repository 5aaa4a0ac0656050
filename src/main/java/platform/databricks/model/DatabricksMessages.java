/*
 * Formats the error texts of the Databricks metadata readers from the offending value.
 */
package platform.databricks.model;

/**
 * Messages of the Databricks metadata readers.
 */
public final class DatabricksMessages {

    private DatabricksMessages() {}

    public static String getUnknownTableTypeErrorMessage(final String type) {
        return "Unknown table type: \"%s\"".formatted(type);
    }

    /**
     * The data types text is inserted as is, without the quotes used around the table type.
     */
    public static String getUnsupportedArgumentOrReturnColumnListMessage(final String dataTypesString) {
        return "Unsupported argument or return column list: %s".formatted(dataTypesString);
    }
}
