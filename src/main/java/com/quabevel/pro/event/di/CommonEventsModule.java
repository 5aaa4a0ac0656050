/*
 * Registers a Guice type listener on every injected type, binds the subscriber-types manager as a
 * singleton, and adds that same manager to the Lifecycle set.
 */
package com.quabevel.pro.event.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.event.core.EventSubscriberTypeListener;
import com.quabevel.pro.event.core.EventSubscriberTypesManager;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;

public class CommonEventsModule extends AbstractModule {

    @Override
    protected void configure() {
        bindListener(Matchers.any(), new EventSubscriberTypeListener());
        // Singleton scope makes the Lifecycle set entry and direct injections share one manager.
        bind(EventSubscriberTypesManager.class).in(Scopes.SINGLETON);
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(EventSubscriberTypesManager.class);
    }
}
