/*
 * Describes one delimited region: its start and finish markers, an optional sequence skipped
 * inside it, and whether the whole region becomes a single space.
 */
package com.quabevel.lexer.core.sql.split;

public record StatementSplitterBlock(String start, String finish, String ignore, boolean replaceWithSpace) {
    public StatementSplitterBlock(String start, String finish) {
        this(start, finish, null, false);
    }

    public StatementSplitterBlock(String start, String finish, String ignore) {
        this(start, finish, ignore, false);
    }

    public StatementSplitterBlock(String start, String finish, boolean replaceWithSpace) {
        this(start, finish, null, replaceWithSpace);
    }

    /**
     * The same marker both opens and closes the region, as a quote character does.
     */
    public StatementSplitterBlock(String startAndFinish) {
        this(startAndFinish, startAndFinish, null, false);
    }
}
