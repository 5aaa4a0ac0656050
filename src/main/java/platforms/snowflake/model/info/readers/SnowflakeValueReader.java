/*
 * Small helpers shared by the Snowflake readers: writing booleans as the Y/N flags, reading flag
 * text as booleans, escaping text placed in single-quoted SQL literals and copying timestamps out
 * of result rows.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Nullable;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static java.util.Locale.ENGLISH;

public final class SnowflakeValueReader {
    public static final String TRUE = "Y";
    public static final String FALSE = "N";
    /**
     * Values are compared after lowercasing with the English locale, so "Y", "TRUE" and "On" all
     * count as true, while "N", "no" or any other text counts as false.
     */
    private static final List<String> trueValues = List.of("true", "t", "yes", "y", "on", "1");

    private SnowflakeValueReader() {
    }

    public static String encodeBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static boolean isTrue(String value) {
        return value != null && !value.isEmpty() && trueValues.contains(value.toLowerCase(ENGLISH));
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    public static String escapeStringLiteral(String value) {
        // Backslashes are doubled and single quotes doubled, so a'b\c becomes a''b\\c; null passes
        // through as null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Nullable
    public static Boolean readSnowflakeBoolean(ProviderResultSet.ProviderResultRow row, String columnName) {
        String value = (String) row.getByName(columnName);
        // A blank value gives null rather than false, so callers can tell an absent flag from a
        // false one; isTrue instead folds both into false.
        if (isBlank(value)) {
            return null;
        }
        return trueValues.contains(value.toLowerCase(ENGLISH));
    }

    public static Timestamp readSnowflakeTimestamp(ProviderResultSet.ProviderResultRow row, String columnName) {
        var remoteTimezoneValue = (Timestamp) row.getByName(columnName);
        // The copy is built from milliseconds only, so any sub-millisecond nanos of the row's
        // Timestamp are dropped and the caller gets its own object.
        return remoteTimezoneValue == null ? null : new Timestamp(remoteTimezoneValue.getTime());
    }
}
