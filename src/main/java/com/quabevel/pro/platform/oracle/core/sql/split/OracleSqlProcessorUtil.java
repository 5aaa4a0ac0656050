/*
 * Text checks used when splitting Oracle scripts, chiefly to decide whether a statement needs a
 * semicolon appended. isSemicolonToBeAppended cleans the query with OracleScriptCleaner, asks
 * isTrailingEnd whether it closes with END, a named END, >> or }}, and consults patterns from
 * OracleStatementSplitter. The position helpers return false for any index outside the string
 * instead of throwing, so the scanning loops can step past either end without their own bounds
 * checks.
 */
package com.quabevel.pro.platform.oracle.core.sql.split;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.oracle.core.sql.clean.OracleScriptCleaner;

import java.util.Locale;
import java.util.regex.MatchResult;

public final class OracleSqlProcessorUtil {
    /**
     * Nine characters; a cleaned query shorter than this never gets a semicolon.
     */
    private static final int SHORTEST_END_STATEMENT_LENGTH = "BEGIN END".length();
    private static final String END_UPPER_CASE = "END";
    private static final String END_LOWER_CASE = "end";


    private OracleSqlProcessorUtil() {
    }

    /**
     * A cleaned, non-blank query without a final semicolon qualifies if it ends in a possibly
     * named END and has no DML match at offset 0, or if it matches the no-body or aggregate
     * routine pattern anywhere. Because && binds tighter than ||, the DML test applies only to the
     * END branch.
     */
    public static boolean isSemicolonToBeAppended(String query) {

        if (CommonStringUtils.isBlank(query)) {
            return false;
        }

        String cleanedQuery = new OracleScriptCleaner(query).clean();
        if (CommonStringUtils.isBlank(cleanedQuery)) {
            return false;
        }

        return cleanedQuery.length() >= SHORTEST_END_STATEMENT_LENGTH
                && !cleanedQuery.endsWith(";")
                && (isTrailingEnd(cleanedQuery, EndKind.MAY_BY_NAMED) && !isDml(cleanedQuery)
                    || OracleStatementSplitter.IS_NO_BODY_ROUTINE.matcher(cleanedQuery).find()
                    || OracleStatementSplitter.IS_AGGREGATE_ROUTINE.matcher(cleanedQuery).find());
    }

    /**
     * Skips leading whitespace and compares the next three characters to END, accepting each
     * letter in either case, so EnD also passes. Whitespace must follow, so END; or an END that
     * closes the string returns false.
     */
    public static boolean startsWithEnd(String group) {
        int pos = 0;
        for (; isWhiteSpace(group, pos); pos++) ;

        for (int p = 0; p < END_UPPER_CASE.length(); p++) {

            int posInGroup = pos + p;
            if (posInGroup >= group.length()) {
                return false;
            }

            char charInGroup = group.charAt(posInGroup);
            if (charInGroup != END_UPPER_CASE.charAt(p) && charInGroup != END_LOWER_CASE.charAt(p)) {
                return false;
            }
        }

        return isWhiteSpace(group, pos + END_UPPER_CASE.length());
    }

    public static boolean isCharAt(String query, int pos, char ch) {
        return pos >= 0 && pos < query.length() && query.charAt(pos) == ch;
    }

    public static boolean isWhiteSpace(String query, int pos) {
        return pos >= 0 && pos < query.length() && Character.isWhitespace(query.charAt(pos));
    }

    /**
     * With ANONYMOUS, only a final END, >> or }} counts. With MAY_BY_NAMED, a trailing name also
     * counts. For example, in BEGIN NULL; END my_proc, the name my_proc is cut off, the spaces
     * before it are skipped, and END is found just before. The names INSTALL, UNINSTALL, UPGRADE,
     * PATCH and CASE are rejected, so END CASE returns false.
     */
    public static boolean isTrailingEnd(String query, EndKind kind) {

        int pos = query.length() - 1;
        for (; isWhiteSpace(query, pos); pos--) ;
        if (endsWith(query, pos, ">>")
                || endsWith(query, pos, "}}")
                || isTrailingEnd(query, pos)) {
            return true;
        }
        if (kind == EndKind.ANONYMOUS) {
            return false;
        }

        int identifierStart = getIdentifierStart(query, pos);
        // A start of 0 leaves no room for END before the name, and an all-blank query yields -1
        // here.
        if (identifierStart <= 0 || identifierStart >= query.length()) {
            return false;
        }
        String identifier = query.substring(identifierStart, pos + 1);
        if (isNonDdlEndIdentifier(identifier)) {
            return false;
        }

        int identifierSeparatorPos = identifierStart;
        for (; isWhiteSpace(query, identifierSeparatorPos - 1); identifierSeparatorPos--) ;
        return isTrailingEnd(query, identifierSeparatorPos - 1);
    }

    private static boolean isNonDdlEndIdentifier(String identifier) {
        String identifierToCompare = identifier.toUpperCase(Locale.ENGLISH);
        return "INSTALL".equals(identifierToCompare) ||
                "UNINSTALL".equals(identifierToCompare) ||
                "UPGRADE".equals(identifierToCompare) ||
                "PATCH".equals(identifierToCompare) ||
                "CASE".equals(identifierToCompare);
    }

    private static boolean endsWith(String query, int pos, String suffix) {
        for (int i = 0; i < suffix.length(); i++) {
            if (!isCharAt(query, pos - suffix.length() + 1 + i, suffix.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int getIdentifierStart(String query, int pos) {
        return endsWith(query, pos, "\"")
                ? getQuotedIdenfitierStart(query, pos)
                : getRegularIdentifierStart(query, pos);
    }

    /**
     * Returns the index of the nearest earlier double quote, so the identifier keeps both quotes.
     * It returns 0 when no such quote exists, which the caller rejects.
     */
    private static int getQuotedIdenfitierStart(String query, int pos) {
        for (int p = pos - 1; p >= 0; p--) {
            if (query.charAt(p) == '"') {
                return p;
            }
        }
        return 0;
    }

    private static int getRegularIdentifierStart(String query, int pos) {
        int p = pos;
        for (; p > 0 && !isWhiteSpace(query, p - 1); p--) ;
        return p;
    }

    /**
     * Walks backwards to match END ending at pos, accepting each letter in either case. It then
     * requires whitespace or a semicolon just before END, so XEND fails, and so does an END at
     * index 0.
     */
    private static boolean isTrailingEnd(String query, int pos) {
        for (int p = 0; p < END_UPPER_CASE.length(); p++) {
            int posInQuery = pos - p;
            if (posInQuery < 0) {
                return false;
            }

            char charInQuery = query.charAt(posInQuery);
            int posInTemplate = END_UPPER_CASE.length() - 1 - p;
            if (charInQuery != END_UPPER_CASE.charAt(posInTemplate)
                    && charInQuery != END_LOWER_CASE.charAt(posInTemplate)) {
                return false;
            }
        }
        int beforeEnd = pos - END_UPPER_CASE.length();
        return isWhiteSpace(query, beforeEnd) || isCharAt(query, beforeEnd, ';');
    }

    private static boolean isDml(String query) {
        MatchResult matchResult =
                OracleStatementSplitter.IS_DML
                        .matcher(query)
                        .results()
                        .findFirst()
                        .orElse(null);
        // Only a first match at offset 0 counts; a first match later in the query does not.
        return matchResult != null && matchResult.start() == 0;
    }
}
