/*
 * Keeps CREATE FUNCTION and CREATE PROCEDURE statements whose bodies are quoted or wrapped in $$
 * from being cut at the semicolons inside the body. A statement that matches the start pattern is
 * treated as incomplete. It becomes complete once the body is closed by a quote or $$ and followed
 * by a semicolon, and the body holds an even number of single quotes.
 */
package platforms.snowflake.sql;

import com.quabevel.lexer.api.StatementSplitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnowflakeStatementSplitter implements StatementSplitter {

    private static final Pattern ROUTINE_START_DDL_PATTERN = Pattern.compile(
            "\\s*CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:SECURE\\s+)?(?:FUNCTION|PROCEDURE)[\\S\\s]+AS\\s+(?:'|\\$\\$)",
            Pattern.CASE_INSENSITIVE
    );

    private static final Pattern ROUTINE_COMPLETE_DDL_PATTERN = Pattern.compile(
            "AS\\s+(?:'|\\$\\$\\s+)([\\S\\s]*)(?:'|\\$\\$)\\s*;",
            Pattern.CASE_INSENSITIVE
    );

    @Override
    public boolean isIncompleteStart(final String statementBody, final Object statementContext) {
        return ROUTINE_START_DDL_PATTERN.matcher(statementBody).find();
    }

    @Override
    public boolean isComplete(final String statementBody, final Object statementContext) {
        final Matcher matcher = ROUTINE_COMPLETE_DDL_PATTERN.matcher(statementBody);
        if (matcher.find()) {
            final String body = matcher.group(1);
            // complete only when the routine body has an even number of single quotes
            return (Pattern.compile("'").matcher(body).results().count() & 1) != 1;
        } else {
            return false;
        }
    }
}
