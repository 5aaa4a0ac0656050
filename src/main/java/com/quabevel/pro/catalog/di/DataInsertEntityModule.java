/*
 * Registers the data insert template entity with the catalog: a map entry keyed
 * "data_insert_template" and two migrators added to the shared Migrator set.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.DataInsertTemplateRemoveDescriptionMigrator;
import com.quabevel.pro.catalog.core.migration.DataInsertTemplateVersioningMigrator;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class DataInsertEntityModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    // MapBinder merges entries from all modules into one Map<String, CatalogMetaProvider>. The
    // lambda works as the provider, returning DataInsertTemplate.class.
    MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class)
        .addBinding("data_insert_template")
        .toInstance(() -> DataInsertTemplate.class);
    var migratorMultibinder = Multibinder
        .newSetBinder(binder(), Migrator.class);
    migratorMultibinder.addBinding().to(DataInsertTemplateVersioningMigrator.class);
    migratorMultibinder.addBinding().to(DataInsertTemplateRemoveDescriptionMigrator.class);
  }
}
