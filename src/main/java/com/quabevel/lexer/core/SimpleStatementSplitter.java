/*
 * A StatementSplitter that ignores its arguments: no body is ever an incomplete start, and every
 * body counts as complete.
 */
package com.quabevel.lexer.core;

import com.quabevel.lexer.api.StatementSplitter;

public class SimpleStatementSplitter implements StatementSplitter {
    @Override
    public boolean isIncompleteStart(final String statementBody, final Object statementContext) {
        return false;
    }

    @Override
    public boolean isComplete(final String statementBody, final Object statementContext) {
        return true;
    }
}
