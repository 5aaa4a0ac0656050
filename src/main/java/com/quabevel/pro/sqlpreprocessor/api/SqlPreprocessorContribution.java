/*
 * One pluggable preprocessing step, which SqlPreprocessorImpl chains with every other injected
 * contribution.
 */
package com.quabevel.pro.sqlpreprocessor.api;

import com.quabevel.lexer.api.CodeLexer;

public interface SqlPreprocessorContribution {
    String preprocess(String sql, SqlPreprocessorListener listener, CodeLexer codeLexer);
}
