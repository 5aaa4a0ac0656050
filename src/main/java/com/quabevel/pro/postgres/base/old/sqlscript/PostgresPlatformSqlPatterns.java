/*
 * Regular-expression fragments for Postgres identifiers and dotted paths, plus the list of
 * patterns that find password literals in SQL text. The fragments are plain strings rather than
 * compiled patterns, so other code such as the trigger generator can embed SQL_PATH in larger
 * expressions. Lombok's UtilityClass makes these fields static.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;
import lombok.experimental.UtilityClass;

import java.util.List;
import java.util.regex.Pattern;

@UtilityClass
@SuppressWarnings({"findbugs:NM_CONFUSING", "java:S4660"})
public class PostgresPlatformSqlPatterns {

    // An unquoted name starts with an ASCII letter, any Unicode letter or an underscore, and
    // continues with letters, digits, underscores or dollar signs, as in my_tab$1.
    private final String REGULAR_IDENTIFIER = "[a-zA-Z_\\p{L}][a-zA-Z\\p{L}\\d_$]*";
    // A double-quoted name in which an embedded quote is doubled, as in "a""b". At least one
    // character is required between the quotes, so "" on its own does not match.
    private final String QUOTED_IDENTIFIER = "\"(?:\"\"|[^\"])+\"";
    public final String IDENTIFIER = CommonSqlPatterns.notCapturedOr(REGULAR_IDENTIFIER, QUOTED_IDENTIFIER);

    // One or more identifiers joined by dots, with optional whitespace around each dot, as in
    // public . "My Table". This field must stay below IDENTIFIER, because static fields are
    // initialized in declaration order.
    public final String SQL_PATH = IDENTIFIER + "(?:\\s*[.]\\s*" + PostgresPlatformSqlPatterns.IDENTIFIER + ")*";
    public final List<SqlProcessorPattern> POSTGRES_PLATFORM_SENSITIVE_PATTERNS = List.of(getPasswordPattern());

    // Matches the word password in any case, optional whitespace and a single-quoted literal,
    // capturing the literal's contents in group 1; PASSWORD 'a''b' captures a''b. The possessive
    // quantifiers prevent backtracking into the match.
    private SqlProcessorPattern getPasswordPattern() {
        return new SqlProcessorPattern(Pattern.compile(String.format("password%s%s", "\\s*+",
                                                                     "'((?:''|[^'])++)'"), Pattern.CASE_INSENSITIVE));
    }
}
