/*
 * Takes a SQL script, a listener and a lexer, and returns the transformed script.
 */
package com.quabevel.pro.sqlpreprocessor.api;

import com.quabevel.lexer.api.CodeLexer;

public interface SqlPreprocessor {
    String preprocess(String sql, SqlPreprocessorListener listener, CodeLexer codeLexer);
}
