/*
 * Guice module that binds the shared collection, lock and atomic factory interfaces to their local
 * implementations. Each binding is a singleton, so every injection point in one injector receives
 * the same factory instance.
 */
package com.quabevel.pro.shared.local.di;

import com.quabevel.pro.shared.api.AtomicFactory;
import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.pro.shared.local.core.LocalAtomicFactory;
import com.quabevel.pro.shared.local.core.LocalCollectionFactory;
import com.quabevel.pro.shared.local.core.LocalLockFactory;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class LocalSharedModule extends AbstractModule {
    @Override
    protected void configure() {
        // Without the singleton scope each injection would build a fresh factory, and state kept
        // inside one would not be shared.
        bind(CollectionFactory.class).to(LocalCollectionFactory.class).in(Scopes.SINGLETON);
        bind(LockFactory.class).to(LocalLockFactory.class).in(Scopes.SINGLETON);
        bind(AtomicFactory.class).to(LocalAtomicFactory.class).in(Scopes.SINGLETON);
    }
}
