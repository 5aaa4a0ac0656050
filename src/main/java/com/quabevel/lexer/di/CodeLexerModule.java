/*
 * Guice module that binds the lexer's SQL parser provider and statement splitter interfaces to
 * their simple implementations, each as a singleton, so every injection point gets one shared
 * instance per injector.
 */
package com.quabevel.lexer.di;

import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.SimpleStatementSplitter;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CodeLexerModule extends AbstractModule {

    @Override
    protected void configure() {
        // core
        bind(SqlParserProvider.class).to(SimpleSqlParserProvider.class).in(Scopes.SINGLETON);
        bind(StatementSplitter.class).to(SimpleStatementSplitter.class).in(Scopes.SINGLETON);
    }
}
