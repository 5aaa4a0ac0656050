/*
 * Guice module that binds AutosaveStarter as a singleton and adds it to the Lifecycle set binding.
 * The linked set entry resolves to that same single instance, which the lifecycle framework then
 * receives.
 */
package com.quabevel.common.autosave.di;

import com.quabevel.common.autosave.core.scheduler.AutosaveStarter;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class CommonCatalogAutosaveModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AutosaveStarter.class).in(Scopes.SINGLETON);

        Multibinder.newSetBinder(binder(), Lifecycle.class)
                .addBinding()
                .to(AutosaveStarter.class)
                .in(Scopes.SINGLETON);
    }
}
