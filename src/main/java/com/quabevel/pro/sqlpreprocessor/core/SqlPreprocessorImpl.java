/*
 * Runs a SQL script through every injected preprocessing contribution in turn, feeding each one's
 * output into the next and returning the final text. The same listener and lexer go to every
 * contribution.
 */
package com.quabevel.pro.sqlpreprocessor.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessor;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorContribution;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorListener;

import jakarta.inject.Inject;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlPreprocessorImpl implements SqlPreprocessor {
    private static final Logger log = LoggerFactory.getLogger(SqlPreprocessorImpl.class);
    /**
     * Contributions are applied in this Set's iteration order, so contributions that depend on
     * each other's output depend on that order.
     */
    private final Set<SqlPreprocessorContribution> preprocessors;

    @Inject
    public SqlPreprocessorImpl(Set<SqlPreprocessorContribution> preprocessors) {
        this.preprocessors = preprocessors;
    }

    @Override
    public String preprocess(String script, SqlPreprocessorListener listener, CodeLexer codeLexer) {
        // An empty set returns the script unchanged.
        for (SqlPreprocessorContribution sqlPreprocessorContribution : preprocessors) {
            log.info("Applying {} sql preprocessor...", sqlPreprocessorContribution.getClass().getName());
            // The parameter is reassigned so that the next contribution receives this one's result
            // rather than the original script.
            script = sqlPreprocessorContribution.preprocess(script, listener, codeLexer);
        }
        return script;
    }
}
