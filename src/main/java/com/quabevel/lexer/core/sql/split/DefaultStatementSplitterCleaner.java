/*
 * Configures the base cleaner with "--" comments plus literal, block-comment and identifier blocks
 * for typical SQL.
 */
package com.quabevel.lexer.core.sql.split;

import java.util.List;

public class DefaultStatementSplitterCleaner extends BaseStatementSplitterCleaner {

    public static final List<String> DEFAULT_SINGLE_LINE_COMMENTS = List.of("--");
    /**
     * A single-quoted literal treats a doubled quote as part of its content rather than as its
     * end.
     */
    public static final StatementSplitterBlock DEFAULT_BLOCK_LITERAL = new StatementSplitterBlock("'", "'", "''");
    /**
     * Only this block is replaced by a space; the literal and identifier blocks keep their
     * delimiters and drop their contents.
     */
    public static final StatementSplitterBlock DEFAULT_BLOCK_MULTILINE_COMMENT = new StatementSplitterBlock("/*", "*/", true);
    /**
     * A backslash followed by a double quote inside an identifier does not end it.
     */
    public static final StatementSplitterBlock DEFAULT_BLOCK_IDENTIFIER = new StatementSplitterBlock("\"", "\"", "\\\"");
    public static final List<StatementSplitterBlock> DEFAULT_BLOCKS = List.of(DEFAULT_BLOCK_LITERAL, DEFAULT_BLOCK_MULTILINE_COMMENT, DEFAULT_BLOCK_IDENTIFIER);

    public DefaultStatementSplitterCleaner(String statement) {
        super(statement, DEFAULT_SINGLE_LINE_COMMENTS, DEFAULT_BLOCKS);
    }
}
