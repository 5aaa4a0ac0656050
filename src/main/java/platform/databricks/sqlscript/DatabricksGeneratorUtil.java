/*
 * Builds Databricks to_date and to_timestamp calls by filling a value expression and a format
 * pattern into fixed templates, without quoting or escaping either.
 */
package platform.databricks.sqlscript;

public final class DatabricksGeneratorUtil {
    private static final String DATE_FORMATTING_STRING = "to_date(%s, '%s')";
    private static final String DATE_AND_TIME_FORMATTING_STRING = "to_timestamp(%s, '%s')";

    private DatabricksGeneratorUtil() {}

    public static String getFormattedDate(String value, String format) {
        // For example, ("c", "yyyy-MM-dd") gives to_date(c, 'yyyy-MM-dd').
        return DATE_FORMATTING_STRING.formatted(value, format);
    }

    public static String getFormattedTimestamp(String value, String format) {
        return DATE_AND_TIME_FORMATTING_STRING.formatted(value, format);
    }
}
