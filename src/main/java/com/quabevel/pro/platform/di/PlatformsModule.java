/*
 * Guice module that wires the platform core services, mostly as singletons. It covers the
 * preference contribution, platform registry, connection pool storage, event sink, cache,
 * background tasks and script generators. Plugin modules found on the classpath through
 * ServiceLoader are installed partway through configure. A constructor flag chooses how unique
 * database object names are generated, and the no-argument constructor picks the timestamp-based
 * generator.
 */
package com.quabevel.pro.platform.di;

import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.menu.ViewNodeScriptGenerator;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.aginityscript.MaxLengthUniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.event.internal.SubmissionPublisherPlatformEventSink;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.core.SupportedPlatformRegistry;
import com.quabevel.pro.platform.core.background.PlatformBackgroundTaskServiceImpl;
import com.quabevel.pro.platform.core.dbtree.action.SqlScriptGenerator;
import com.quabevel.pro.platform.core.dbtree.action.ViewNodeScriptGeneratorImpl;
import com.quabevel.pro.platform.core.dbtree.cache.ConnectionContextCacheRepositoryImpl;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import java.util.ServiceLoader;
import java.util.concurrent.Flow;

public class PlatformsModule extends AbstractModule {
  /**
   * When true, UniqueDbObjectNameGenerator is built with the constant suffix "unique_suffix"; when
   * false, the timestamp variant is used.
   */
  private final boolean constantUniqueDbObjectNameGeneratorApproach;

  public PlatformsModule() {
    this(false);
  }

  public PlatformsModule(final boolean constantUniqueDbObjectNameGeneratorApproach) {
    this.constantUniqueDbObjectNameGeneratorApproach = constantUniqueDbObjectNameGeneratorApproach;
  }

  @Override
  protected void configure() {
    // Adds to the shared set of PreferenceContribution bindings rather than replacing it, so other
    // modules can contribute entries to the same set.
    Multibinder.newSetBinder(binder(), PreferenceContribution.class).addBinding().to(
        PlatformPluginPreferenceContribution.class);
    bind(PlatformRegistry.class).to(SupportedPlatformRegistry.class).in(Scopes.SINGLETON);
    // DataSourcePoolStorage is scoped as a singleton before it joins the AutoCloseable set, so the
    // set and direct injections receive the same pool instance.
    bind(DataSourcePoolStorage.class).in(Scopes.SINGLETON);
    Multibinder.newSetBinder(binder(), AutoCloseable.class).addBinding().to(DataSourcePoolStorage.class);

    //load all discovered extensions
    ServiceLoader.load(PlatformPluginModule.class).forEach(this::install);

    // The singleton scope sits on the concrete sink, and both interface bindings below link to it.
    // Code that injects PlatformEventSink and code that injects Flow.Publisher<PlatformEvent>
    // therefore get the same object.
    bind(SubmissionPublisherPlatformEventSink.class).in(Scopes.SINGLETON);
    bind(PlatformEventSink.class).to(SubmissionPublisherPlatformEventSink.class);
    // The anonymous TypeLiteral subclass keeps the generic type argument, which erasure would
    // otherwise drop from the binding key.
    bind(new TypeLiteral<Flow.Publisher<PlatformEvent>>() {
    }).to(SubmissionPublisherPlatformEventSink.class);

    bind(ConnectionContextCacheRepository.class).to(ConnectionContextCacheRepositoryImpl.class).in(
        Scopes.SINGLETON);

    bind(PlatformBackgroundTaskService.class)
        .to(PlatformBackgroundTaskServiceImpl.class)
        .in(Scopes.SINGLETON);

    bind(SqlScriptGenerator.class).in(Scopes.SINGLETON);
    bind(ViewNodeScriptGenerator.class).to(ViewNodeScriptGeneratorImpl.class).in(Scopes.SINGLETON);
    // Example: new PlatformsModule() passes false, so the timestamp generator is created;
    // toInstance then shares that one object with every injection point.
    var c = constantUniqueDbObjectNameGeneratorApproach ?
        MaxLengthUniqueDbObjectNameGenerator.constant("unique_suffix") :
        MaxLengthUniqueDbObjectNameGenerator.timestamp();
    bind(UniqueDbObjectNameGenerator.class).toInstance(c);
  }

}
