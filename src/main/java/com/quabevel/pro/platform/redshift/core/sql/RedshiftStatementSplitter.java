/*
 * Marks routine definitions with a $$-quoted body as unfinished until the closing $$ and a
 * semicolon appear, so a semicolon inside the body does not count as the end of the statement.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.lexer.api.StatementSplitter;

import java.util.regex.Pattern;

public class RedshiftStatementSplitter implements StatementSplitter {

    /**
     * The start pattern matches CREATE [OR REPLACE] FUNCTION or PROCEDURE followed by AS $$. The
     * complete pattern also needs a later $$ and then a semicolon, as in AS $$ BEGIN x; END $$
     * LANGUAGE plpgsql;
     */
    private static final Pattern ROUTINE_START_DDL_PATTERN =
            Pattern.compile("\\s*CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:FUNCTION|PROCEDURE)[\\S\\s]+AS\\s+\\$\\$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ROUTINE_COMPLETE_DDL_PATTERN =
            Pattern.compile("AS\\s+\\$\\$[\\S\\s]+\\$\\$[\\S\\s]*;", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isIncompleteStart(final String statementBody, final Object statementContext) {
        return ROUTINE_START_DDL_PATTERN.matcher(statementBody).find();
    }

    @Override
    public boolean isComplete(final String statementBody, final Object statementContext) {
        return ROUTINE_COMPLETE_DDL_PATTERN.matcher(statementBody).find();
    }
}
