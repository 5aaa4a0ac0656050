/*
 * Wires the pro workspace services into Guice. It adds a tree workspace builder, an FQN workspace
 * service and an FQN generator to sets that other modules can also add to. It binds the single
 * package import validator and the FQN normalizer, and fixes the admin-ownership flag.
 * CatalogProFqnWorkspaceService backs three of these keys, each bound in singleton scope.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.CatalogAdminOwnershipHolder;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.CatalogPersonalizedWorkspaceFqnGenerator;
import com.quabevel.pro.catalog.api.CatalogTreeWorkspaceBuilder;
import com.quabevel.pro.catalog.api.FqnNormalizer;
import com.quabevel.pro.catalog.api.validator.PackageImportValidator;
import com.quabevel.pro.catalog.core.service.CatalogProFqnWorkspaceService;
import com.quabevel.pro.catalog.core.workspace.handler.CatalogTreeProWorkspaceBuilder;
import com.quabevel.pro.catalog.core.workspace.validator.ProPackageImportValidator;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.util.function.BooleanSupplier;

public class ProCatalogWorkspaceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Multibinder merges elements bound under this set type by every installed module, and the
        // set iterates in binding order.
        var workspaceHandlersBinder = Multibinder.newSetBinder(
                binder(), CatalogTreeWorkspaceBuilder.class);

        workspaceHandlersBinder.addBinding().to(CatalogTreeProWorkspaceBuilder.class).in(Scopes.SINGLETON);

        // This is a plain binding, not a set element, so a second module binding
        // PackageImportValidator makes injector creation fail.
        bind(PackageImportValidator.class).to(ProPackageImportValidator.class).in(Scopes.SINGLETON);

        Multibinder<CatalogFqnWorkspaceService> fqnWorkspaceServiceMultibinder =
                Multibinder.newSetBinder(binder(), CatalogFqnWorkspaceService.class);

        fqnWorkspaceServiceMultibinder.addBinding().to(CatalogProFqnWorkspaceService.class).in(Scopes.SINGLETON);

        Multibinder<CatalogPersonalizedWorkspaceFqnGenerator> fqnGeneratorMultibinder =
                Multibinder.newSetBinder(binder(), CatalogPersonalizedWorkspaceFqnGenerator.class);

        fqnGeneratorMultibinder.addBinding().to(CatalogProFqnWorkspaceService.class).in(Scopes.SINGLETON);

        bind(FqnNormalizer.class).to(CatalogProFqnWorkspaceService.class).in(Scopes.SINGLETON);

        // Qualified by @CatalogAdminOwnershipHolder, the supplier returns true on every call, so
        // any consumer of that key sees the flag as always set.
        bind(BooleanSupplier.class)
                .annotatedWith(CatalogAdminOwnershipHolder.class)
                .toInstance(() -> true);
    }

}
