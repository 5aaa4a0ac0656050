/*
 * Wires publication config handling: a global resolver, a file-path preprocessor, and a per-type
 * map of resolvers that Guice injects as Map<PublicationType, PublicationConfigResolver>.
 */
package com.quabevel.script.di;

import com.quabevel.script.core.lang.runtime.meta.block.publication.GlobalPublicationConfigResolver;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfigResolver;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfigResolver;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfigResolver;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFilePathPreprocessor;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationParquetConfigResolver;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.MapBinder;

public class PublicationModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(GlobalPublicationConfigResolver.class)
                .in(Scopes.SINGLETON);
        // The preprocessor is an identity function, so publication file paths pass through
        // unchanged.
        bind(PublicationFilePathPreprocessor.class)
                .toInstance((PublicationFilePathPreprocessor) s -> s);

        // Each publication type needs its own entry here; a type without one is absent from the
        // injected map, so a lookup for it returns null.
        MapBinder<PublicationType, PublicationConfigResolver> resolvers = MapBinder
                .newMapBinder(binder(), PublicationType.class, PublicationConfigResolver.class);
        // TABLE and VIEW are both handled by the database-object resolver, so that class must cope
        // with either type.
        resolvers.addBinding(PublicationType.TABLE)
                .to(PublicationDbObjectConfigResolver.class)
                .in(Scopes.SINGLETON);
        resolvers.addBinding(PublicationType.VIEW)
                .to(PublicationDbObjectConfigResolver.class)
                .in(Scopes.SINGLETON);
        resolvers.addBinding(PublicationType.CSV)
                .to(PublicationCsvConfigResolver.class)
                .in(Scopes.SINGLETON);
        resolvers.addBinding(PublicationType.PARQUET)
                .to(PublicationParquetConfigResolver.class)
                .in(Scopes.SINGLETON);
    }
}
