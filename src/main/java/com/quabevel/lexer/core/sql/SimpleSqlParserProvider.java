/*
 * Factory for SimpleSqlParser instances that fixes the position and splitting arguments for each
 * entry point. -1 is passed as the position when no statement needs selecting, which turns off
 * position filtering. constructWithSplit falls back to EMPTY_PARSER_OPTIONS, and
 * constructWithOptions never splits, so the whole script is handled as one statement.
 */
package com.quabevel.lexer.core.sql;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.sql.SqlParser;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlParserProvider;

/**
 * Class providing instances of a simple SQL parser implementation.
 */
public class SimpleSqlParserProvider implements SqlParserProvider {
    @Override
    public SqlParser constructWithSplit(CodeLexer codeLexer, String script, boolean splitToQueries) {
        return constructWithSplitAndOptions(codeLexer, script, splitToQueries, SqlParserOptions.EMPTY_PARSER_OPTIONS);
    }

    @Override
    public SqlParser constructWithSplitAndOptions(
            CodeLexer codeLexer,
            String script,
            boolean splitToQueries,
            SqlParserOptions options
    ) {
        // -1 keeps every token the lexer returns.
        return new SimpleSqlParser(
                script,
                codeLexer,
                -1,
                splitToQueries,
                options
        );
    }

    @Override
    public SqlParser constructWithPositionAndOptions(
            CodeLexer codeLexer,
            String script,
            int queryAtPos,
            SqlParserOptions options
    ) {
        // Splitting is forced on so that the position filter chooses among separate statement
        // tokens rather than one token covering the whole script.
        return new SimpleSqlParser(
                script,
                codeLexer,
                queryAtPos,
                true,
                options
        );
    }

    @Override
    public SqlParser constructWithOptions(CodeLexer codeLexer, String script, SqlParserOptions options) {
        // No splitting and no position, so parse treats the whole script as one statement.
        return new SimpleSqlParser(
                script,
                codeLexer,
                -1,
                false,
                options
        );
    }
}
