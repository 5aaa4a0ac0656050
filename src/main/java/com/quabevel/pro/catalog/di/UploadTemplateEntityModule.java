/*
 * Registers the upload template model with the catalog. The key "upload_template" in the shared
 * meta-provider map resolves to UploadTemplate.class, and two migrators join the shared Migrator
 * set.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.UploadTemplateRemoveDescriptionMigrator;
import com.quabevel.pro.catalog.core.migration.UploadTemplateVersioningMigrator;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class UploadTemplateEntityModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    metaProviderMapBinder.addBinding("upload_template").toInstance(() -> UploadTemplate.class);
    // These elements merge into the same injector-wide Migrator set as those from the other entity
    // modules, iterated in binding order.
    var migratorSetBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    migratorSetBinder.addBinding().to(UploadTemplateVersioningMigrator.class);
    migratorSetBinder.addBinding().to(UploadTemplateRemoveDescriptionMigrator.class);
  }
}
