/*
 * Builds DB2's list of sensitive SQL patterns. It holds one regex that matches a swift, s3 or
 * azure call taking four single-quoted arguments, where only the second and third arguments are
 * captured, as groups 1 and 2.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

/**
 * DB2-specific Sql patterns for sensitive information.
 */
public final class Db2SqlPatterns {
    public static final List<SqlProcessorPattern> DB2_SENSITIVE_PATTERNS =
            List.of(getExternalTableKeyPattern());

    private Db2SqlPatterns() {
    }

    private static SqlProcessorPattern getExternalTableKeyPattern() {
        String whitespaces = "\\s*+";
        String singleQuodedStringWithEscapes = "'(?:''|[^'])++'";
        String singleQuodedStringWithoutEscapes = "'((?:''|[^'])++)'";

        // In the format, %1$s is optional whitespace, %2$s is an uncaptured quoted string and %3$s
        // is a captured one. A doubled quote ('') counts as part of the string, and possessive
        // quantifiers stop the regex from backtracking.
        String template = String.format("(?:swift|s3|azure)%1$s\\(%1$s%2$s%1$s,%1$s%3$s%1$s,%1$s%3$s%1$s,%1$s%2$s%1$s\\)",
                whitespaces,
                singleQuodedStringWithEscapes,
                singleQuodedStringWithoutEscapes);
        return new SqlProcessorPattern(Pattern.compile(template), 2);
    }
}
