/*
 * Lets the lexer keep a stored-procedure definition as one statement despite semicolons in its
 * body. A CREATE [OR REPLACE] PROCEDURE ... AS ... BEGIN_PROC header marks a start, and completion
 * needs END_PROC; with an even count of quotes in between.
 */
package platforms.netezza.sql;

import com.quabevel.lexer.api.StatementSplitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Custom splitter for Netezza statements.
 */
public class NetezzaStatementSplitter implements StatementSplitter {
    private static final Pattern ROUTINE_START_DDL_PATTERN = Pattern.compile(
            "\\s*CREATE\\s+(?:OR\\s+REPLACE\\s+)?PROCEDURE[\\S\\s]+AS[\\S\\s]+BEGIN_PROC", Pattern.CASE_INSENSITIVE);

    private static final Pattern ROUTINE_COMPLETE_DDL_PATTERN = Pattern.compile(
            "BEGIN_PROC([\\S\\s]+)END_PROC\\s*;", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isIncompleteStart(String statementBody, Object statementContext) {
        // Uses find, so the header may appear anywhere in the text, in any letter case.
        return ROUTINE_START_DDL_PATTERN.matcher(statementBody).find();
    }

    @Override
    public boolean isComplete(String statementBody, Object statementContext) {
        Matcher bodyMatcher = ROUTINE_COMPLETE_DDL_PATTERN.matcher(statementBody);
        if (bodyMatcher.find()) {
            // The greedy group runs to the last END_PROC followed by a semicolon; quotes in 'a'
            // and 'b' count 4, which is complete.
            String routineBody = bodyMatcher.group(1);
            // An odd number of quotes means a string literal is still open
            return (Pattern.compile("'").matcher(routineBody).results()
                    .count() & 1) != 1;
        }
        // No END_PROC; yet, so the statement is reported incomplete.
        return false;
    }
}
