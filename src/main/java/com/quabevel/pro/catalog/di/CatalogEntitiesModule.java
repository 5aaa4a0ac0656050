/*
 * Guice setup for catalog entities that binds the migration service and both model mappers as
 * singletons, installs every entity module found on the classpath, and adds script detection.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.core.migration.MigrationService;
import com.quabevel.pro.catalog.core.service.exportimport.PackageCatalogEntityModelMapper;
import com.quabevel.pro.catalog.infrastructure.persistence.CatalogEntityModelMapper;
import com.quabevel.script.di.QuabevelScriptDetectorModule;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.ServiceLoader;

public class CatalogEntitiesModule extends AbstractModule {
    @Override
    protected void configure() {

        bind(MigrationService.class).in(Scopes.SINGLETON);

        // Every CatalogEntityModule registered as a Java service provider is instantiated and
        // installed; if none are registered, nothing is added.
        ServiceLoader.load(CatalogEntityModule.class).forEach(this::install);

        bind(CatalogEntityModelMapper.class).in(Scopes.SINGLETON);
        bind(PackageCatalogEntityModelMapper.class).in(Scopes.SINGLETON);

        install(new QuabevelScriptDetectorModule());
    }
}
