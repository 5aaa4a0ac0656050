/*
 * Binds IdGenerator to the time-based generator as a singleton and adds it to a set of
 * AutoCloseable bindings. Because of the singleton scope, whoever closes that set closes the same
 * instance that issues IDs.
 */
package com.quabevel.pro.id.di;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.id.core.TimeBasedMACAwareIdGenerator;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

public class IdGeneratorModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(IdGenerator.class).to(TimeBasedMACAwareIdGenerator.class).in(Scopes.SINGLETON);

        Multibinder.newSetBinder(binder(), AutoCloseable.class)
                   .addBinding()
                   .toProvider(OptionalIdGeneratorAutoClosable.class);
    }

    private static final class OptionalIdGeneratorAutoClosable implements Provider<AutoCloseable> {

        private final IdGenerator idGenerator;

        @Inject
        private OptionalIdGeneratorAutoClosable(IdGenerator idGenerator) {
            this.idGenerator = idGenerator;
        }

        @Override
        public AutoCloseable get() {
            // If the bound implementation is not closeable, a no-op is returned so every entry in
            // the set can be closed in the same way.
            if(idGenerator instanceof AutoCloseable) {
                return (AutoCloseable) idGenerator;
            }

            return () -> {};
        }
    }
}
