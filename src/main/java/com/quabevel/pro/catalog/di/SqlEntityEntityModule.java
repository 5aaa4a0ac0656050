/*
 * Registers the SQL entity model with the catalog. The key "sql_entity" in the shared
 * meta-provider map resolves to SqlEntity.class, and three migrators for that model join the
 * shared Migrator set.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.SqlEntityAssetTypeMigrator;
import com.quabevel.pro.catalog.core.migration.SqlEntityRemoveDescriptionMigrator;
import com.quabevel.pro.catalog.core.migration.SqlEntityVersioningMigrator;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class SqlEntityEntityModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    // The key string is what the map is looked up by; another module using "sql_entity" with a
    // different provider makes injector creation fail.
    metaProviderMapBinder.addBinding("sql_entity").toInstance(() -> SqlEntity.class);
    var migratorSetBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    // The set keeps binding order, so the versioning, asset-type and description-removal migrators
    // appear to consumers in that sequence.
    migratorSetBinder.addBinding().to(SqlEntityVersioningMigrator.class);
    migratorSetBinder.addBinding().to(SqlEntityAssetTypeMigrator.class);
    migratorSetBinder.addBinding().to(SqlEntityRemoveDescriptionMigrator.class);
  }
}
