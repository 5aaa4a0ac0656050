/*
 * Holds the patterns that locate password values in Netezza SQL; NetezzaSqlProcessor returns this
 * list as its sensitive patterns.
 */
package platforms.netezza.sql;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

public final class NetezzaSqlPatterns {
    public static final List<SqlProcessorPattern> NETEZZA_SENSITIVE_PATTERNS = List.of(getLiteralPasswordPattern(), getNullPasswordPattern());

    private NetezzaSqlPatterns() {
        // Constants only
    }

    private static SqlProcessorPattern getLiteralPasswordPattern() {
        // Matching is case-insensitive, possessive quantifiers avoid backtracking, and '' counts
        // as an escaped quote, so PASSWORD 'a''b' captures a''b.
        return new SqlProcessorPattern(Pattern.compile(String.format("password%s%s", "\\s*+", "'((?:''|[^'])++)'"), Pattern.CASE_INSENSITIVE));
    }

    private static SqlProcessorPattern getNullPasswordPattern() {
        return new SqlProcessorPattern(Pattern.compile(String.format("password%s(null)", "\\s++"), Pattern.CASE_INSENSITIVE), "'*****'");
    }
}
