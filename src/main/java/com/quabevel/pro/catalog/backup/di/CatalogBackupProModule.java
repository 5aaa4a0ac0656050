/*
 * Supplies the Guice bindings for the catalog backup feature: the scheduler handed to the
 * constructor and a fixed start delay are exposed under names, and a preference contribution and a
 * lifecycle service are each added to a shared set.
 */
package com.quabevel.pro.catalog.backup.di;

import com.quabevel.pro.catalog.backup.core.CatalogBackupProPreferenceContribution;
import com.quabevel.pro.catalog.backup.core.CatalogBackupProService;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;

public class CatalogBackupProModule extends AbstractModule {

    /**
     * Ten minutes, that is 600000; bound below as the named Long delay.
     */
    private static final long SCHEDULER_DELAY_MILLIS = Duration.ofMinutes(10).toMillis();
    /**
     * Comes from whoever installs the module; this module only binds it and neither creates nor
     * shuts it down.
     */
    private final ScheduledExecutorService executor;

    public CatalogBackupProModule(final ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    protected void configure() {
        bind(ScheduledExecutorService.class)
                .annotatedWith(Names.named("catalogBackupScheduler"))
                .toInstance(executor);

        bind(Long.class)
                .annotatedWith(Names.named("catalogBackupSchedulerDelayMillis"))
                .toInstance(SCHEDULER_DELAY_MILLIS);

        // Multibinder adds to a set that other modules may also contribute to, and SINGLETON keeps
        // one instance per injector.
        Multibinder.newSetBinder(binder(), PreferenceContribution.class)
                .addBinding()
                .to(CatalogBackupProPreferenceContribution.class)
                .in(Scopes.SINGLETON);

        Multibinder.newSetBinder(binder(), Lifecycle.class)
                .addBinding()
                .to(CatalogBackupProService.class)
                .in(Scopes.SINGLETON);
    }
}
