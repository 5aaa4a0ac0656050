/*
 * Guice module that binds the catalog substitutor service to one shared implementation per
 * injector and adds the catalog-objects contribution to the set of SQL preprocessor contributions.
 */
package com.quabevel.pro.catalog.substitutor.di;

import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutorService;
import com.quabevel.pro.catalog.substitutor.core.CatalogObjectsSqlPreprocessorContribution;
import com.quabevel.pro.catalog.substitutor.core.CatalogSubstitutorServiceImpl;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorContribution;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class CatalogSqlSubstitutorModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(CatalogSubstitutorService.class)
                .to(CatalogSubstitutorServiceImpl.class)
                .in(Scopes.SINGLETON);

        // Several modules can add to this same set binder, so each module's contributions end up
        // in one injected Set.
        Multibinder<SqlPreprocessorContribution> sqlPreprocessorMultibinder = Multibinder.newSetBinder(binder(), SqlPreprocessorContribution.class);
        sqlPreprocessorMultibinder.addBinding().to(CatalogObjectsSqlPreprocessorContribution.class);
    }
}
