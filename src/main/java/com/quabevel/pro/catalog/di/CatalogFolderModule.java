/*
 * Guice wiring for catalog folders that installs the catalog repositories module and maps the
 * folder service API to its core implementation.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.CatalogFolderApplicationService;
import com.quabevel.pro.catalog.core.service.CatalogFolderApplicationServiceImpl;
import com.google.inject.AbstractModule;

public class CatalogFolderModule extends AbstractModule {
    @Override
    protected void configure() {

        install(new CatalogModule.CatalogRepositoriesModule());

        // No scope is given, so each injection gets a new instance.
        bind(CatalogFolderApplicationService.class).to(CatalogFolderApplicationServiceImpl.class);
    }
}
