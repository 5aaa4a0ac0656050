/*
 * Registers the folder model with the catalog's Guice wiring: it adds a "folder" entry, resolving
 * to Folder.class, to the shared String-to-CatalogMetaProvider map and adds
 * FolderVersioningMigrator to the shared Migrator set.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.FolderVersioningMigrator;
import com.quabevel.pro.catalog.core.model.Folder;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class FolderEntityModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    metaProviderMapBinder.addBinding("folder").toInstance(() -> Folder.class);
    var migratorSetBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    migratorSetBinder.addBinding().to(FolderVersioningMigrator.class);
  }
}
