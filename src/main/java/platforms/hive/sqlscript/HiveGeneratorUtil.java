/*
 * Wraps a SQL expression in Hive date-conversion calls that parse it with a given format.
 */
package platforms.hive.sqlscript;

public final class HiveGeneratorUtil {
    private static final String DATE_FORMATTING_STRING = "to_date(from_unixtime(to_unix_timestamp(%s, '%s')))";
    private static final String DATE_AND_TIME_FORMATTING_STRING = "from_unixtime(to_unix_timestamp(%s, '%s'))";

    private HiveGeneratorUtil() {
    }

    /**
     * E.g. ("col", "yyyy-MM-dd") gives to_date(from_unixtime(to_unix_timestamp(col,
     * 'yyyy-MM-dd'))); the value is inserted as is, and the format goes inside single quotes.
     */
    public static String getFormattedDate(String value, String format) {
        return DATE_FORMATTING_STRING.formatted(value, format);
    }

    public static String getFormattedTimestamp(String value, String format) {
        return DATE_AND_TIME_FORMATTING_STRING.formatted(value, format);
    }
}
