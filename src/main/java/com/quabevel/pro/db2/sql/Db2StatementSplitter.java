/*
 * Tells a statement splitter when a DB2 CREATE [OR REPLACE] FUNCTION or PROCEDURE has started and
 * when its body has closed, so semicolons inside the body do not end the statement.
 * isIncompleteStart looks for the routine header followed by BEGIN. isComplete drops quoted
 * literals, takes the text from the first BEGIN to the last END;, and requires the inner BEGIN and
 * END; counts to be equal.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.lexer.api.StatementSplitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Db2 statement splitter.
 */
public class Db2StatementSplitter implements StatementSplitter {
    /**
     * Searched with find(), so the header may appear anywhere in the body. The greedy middle part
     * accepts any text up to a later BEGIN followed by whitespace.
     */
    private static final Pattern ROUTINE_START_DDL_PATTERN =
            Pattern.compile(
                    "\\s*CREATE\\s+(?:OR\\s+REPLACE\\s+)?"
                            + "(?:FUNCTION|PROCEDURE)\\s+"
                            + "[\\S\\s]+"
                            + "BEGIN\\s+",
                    Pattern.CASE_INSENSITIVE);

    /**
     * The greedy group makes the match run from the first BEGIN to the last END; in the text.
     */
    private static final Pattern ROUTINE_COMPLETE_DDL_PATTERN =
            Pattern.compile(
                    "BEGIN\\s+" + "([\\S\\s]*)" + "END\\s*;", Pattern.CASE_INSENSITIVE);

    private static final Pattern PATTERN_BEGIN = Pattern.compile("\\s+BEGIN\\s+", Pattern.CASE_INSENSITIVE);
    private static final Pattern PATTERN_END = Pattern.compile("END\\s*;", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isIncompleteStart(String statementBody, Object statementContext) {
        return ROUTINE_START_DDL_PATTERN.matcher(statementBody).find();
    }

    @Override
    public boolean isComplete(String statementBody, Object statementContext) {
        // Removing string values in single quotes
        String statement = statementBody.replaceAll("'(\\S|\\s)*?'", "");
        // Since literals were removed first, a BEGIN or END; inside a quoted string is never
        // counted.
        Matcher matcher = ROUTINE_COMPLETE_DDL_PATTERN.matcher(statement);
        if (matcher.find()) {
            String body = matcher.group(1);
            // Example: "BEGIN SET a=1; BEGIN SET b=2; END; END;" gives body "SET a=1; BEGIN SET
            // b=2; END; " with one BEGIN and one END;, so it is complete. An inner BEGIN needs
            // whitespace on both sides to count.
            long beginCount = PATTERN_BEGIN.matcher(body).results().count();
            long endCount = PATTERN_END.matcher(body).results().count();

            return beginCount == endCount;
        }

        // Without a BEGIN ... END; pair there is no routine body to close yet.
        return false;
    }
}
