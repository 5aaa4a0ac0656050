/*
 * Guice module binding SqlPreprocessor to a singleton SqlPreprocessorImpl; it binds no
 * contributions, so the injected Set<SqlPreprocessorContribution> must come from another module.
 */
package com.quabevel.pro.sqlpreprocessor.di;

import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessor;
import com.quabevel.pro.sqlpreprocessor.core.SqlPreprocessorImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class SqlPreprocessorModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SqlPreprocessor.class).to(SqlPreprocessorImpl.class).in(Scopes.SINGLETON);
    }
}
