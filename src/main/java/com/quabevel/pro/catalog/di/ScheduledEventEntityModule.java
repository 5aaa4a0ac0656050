/*
 * Registers the scheduled event model with the catalog. A "scheduled_event" entry in the shared
 * meta-provider map resolves to ScheduledEvent.class. Ten migrators join the Migrator set that
 * every entity module contributes to.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.migration.ScheduledEventEnvironmentIdMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventExecutableAssetTypeMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventExecutionParametersMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventMisfirePolicyMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventNotificationsMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventOffsetToTimezoneMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventProjectHubMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventQueryParametersMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventRemoveDescriptionMigrator;
import com.quabevel.pro.catalog.core.migration.ScheduledEventVersioningMigrator;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

@AutoService(CatalogEntityModule.class)
public class ScheduledEventEntityModule extends AbstractModule implements CatalogEntityModule {
  @Override
  protected void configure() {
    var metaProviderMapBinder = MapBinder.newMapBinder(binder(), String.class, CatalogMetaProvider.class);
    // The lambda is the CatalogMetaProvider itself: it takes no arguments and returns the model
    // class.
    metaProviderMapBinder.addBinding("scheduled_event").toInstance(() -> ScheduledEvent.class);
    // newSetBinder yields a handle to one Migrator set for the whole injector, so these elements
    // merge with those bound by every other module.
    var migratorBinder = Multibinder.newSetBinder(binder(), Migrator.class);
    // The set iterates in the order of these addBinding calls, as merged with other modules, so
    // reordering the lines changes the order that consumers of the set see.
    migratorBinder.addBinding().to(ScheduledEventVersioningMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventQueryParametersMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventNotificationsMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventProjectHubMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventRemoveDescriptionMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventExecutableAssetTypeMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventExecutionParametersMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventMisfirePolicyMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventEnvironmentIdMigrator.class);
    migratorBinder.addBinding().to(ScheduledEventOffsetToTimezoneMigrator.class);
  }
}
