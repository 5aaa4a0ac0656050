package com.quabevel.pro.platform.teradata.core.sql.split;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.teradata.core.sql.clean.TeradataScriptCleaner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TeradataSqlProcessorUtil {
    private static final Pattern ROUTINE_HEADER =
            Pattern.compile("\\s*(CREATE|REPLACE)\\s+(PROCEDURE|FUNCTION)(?![A-Z0-9_$#])", Pattern.CASE_INSENSITIVE);

    private TeradataSqlProcessorUtil() {
    }

    /**
     * Removes comments inside the leading CREATE/REPLACE PROCEDURE/FUNCTION header,
     * replacing the header with its two keywords separated by a single space.
     *
     * @param query statement to fix
     * @return query as is or with comments removed from its routine header
     */
    public static String removeRoutineHeaderComments(String query) {
        if (CommonStringUtils.isBlank(query)) {
            return query;
        }

        TeradataScriptCleaner cleaner = new TeradataScriptCleaner(query);
        // The blanked view keeps every offset of the query, so a match end found in it can index
        // the original text directly.
        var blankedView = cleaner.cleanWithPreservingOffsets();
        var matcher = ROUTINE_HEADER.matcher(blankedView);
        // lookingAt anchors at offset 0 but, unlike matches, lets anything follow the header.
        if (!matcher.lookingAt()) {
            return query;
        }

        var headerEnd = matcher.end();
        // Identical prefixes mean the header held no comment, so the query is returned unchanged
        // rather than rebuilt.
        if (query.substring(0, headerEnd).equals(blankedView.substring(0, headerEnd))) {
            return query;
        }
        return matcher.group(1) + " " + matcher.group(2) + query.substring(headerEnd);
    }

    /**
     * Checks if the query should have an appended ';' in the
     * formatting result (only when the cleaned query doesn't end with ';').
     *
     * @param query the query to check
     * @return true if the cleaned query is not blank and doesn't end with ';'
     */
    public static boolean isSemicolonToBeAppended(String query) {
        if (CommonStringUtils.isBlank(query)) {
            return false;
        }

        TeradataScriptCleaner cleaner = new TeradataScriptCleaner(query);
        var cleanedQuery = cleaner.clean();
        // Cleaning first means a query of only comments gets no semicolon, and a trailing comment
        // does not hide an existing one.
        return !CommonStringUtils.isBlank(cleanedQuery) && !cleanedQuery.endsWith(";");
    }
}
