/*
 * Registers the project manifest model with the catalog. A "project_manifest" entry in the shared
 * meta-provider map resolves to ProjectManifest.class, and two migrators join the shared Migrator
 * set that the other entity modules also fill.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.ProjectManifestRemoveDescriptionMigrator;
import com.quabevel.pro.catalog.core.migration.ProjectManifestVersioningMigrator;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class ProjectManifestModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    metaProviderMapBinder.addBinding("project_manifest").toInstance(() -> ProjectManifest.class);
    var migratorSetBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    // Multibinder iterates the set in binding order, so consumers walking it see the versioning
    // migrator before the description-removal one.
    migratorSetBinder.addBinding().to(ProjectManifestVersioningMigrator.class);
    migratorSetBinder.addBinding().to(ProjectManifestRemoveDescriptionMigrator.class);
  }
}
