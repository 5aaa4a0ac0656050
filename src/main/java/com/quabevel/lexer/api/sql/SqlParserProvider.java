/*
 * Factory declaring four ways to build an SqlParser from a CodeLexer and source text. They differ
 * in whether the text is split into statements, whether a new instance is requested, and whether
 * an int position or SqlParserOptions are supplied.
 */
package com.quabevel.lexer.api.sql;

import com.quabevel.lexer.api.CodeLexer;

public interface SqlParserProvider {
    SqlParser constructWithSplit(CodeLexer codeLexer, String text, boolean createNewInstance);
    SqlParser constructWithSplitAndOptions(CodeLexer codeLexer,
                                           String text,
                                           boolean createNewInstance,
                                           SqlParserOptions sqlParserOptions);
    SqlParser constructWithPositionAndOptions(CodeLexer codeLexer,
                                              String text,
                                              int position,
                                              SqlParserOptions sqlParserOptions);
    SqlParser constructWithOptions(CodeLexer codeLexer, String text, SqlParserOptions sqlParserOptions);
}
