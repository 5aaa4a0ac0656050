/*
 * Registers the project action model with the catalog. Under the key "project_action" it adds a
 * provider that returns ProjectAction.class to the shared meta-provider map, and it adds
 * ProjectActionVersioningMigrator to the shared Migrator set.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.ProjectActionVersioningMigrator;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class ProjectActionModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    // MapBinder rejects a second, different binding for the same key when the injector is created,
    // so this key must stay unique across modules.
    metaProviderMapBinder.addBinding("project_action").toInstance(() -> ProjectAction.class);

    var migratorsSetBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    migratorsSetBinder.addBinding().to(ProjectActionVersioningMigrator.class);
  }
}
