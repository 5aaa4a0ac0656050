/*
 * Guice module that wires the driver services. configure binds the application service and the
 * file cleaner, uses the MapStruct mapper instance, adds the driver bindings, and installs the
 * platform drivers module and the repository module. bindDrivers points the single
 * DriverFileFetcher binding at the fetcher manager. It also fills a map of fetchers keyed by the
 * file-info subclass each one handles. It binds the provided driver manager and the named executor
 * that this manager's constructor asks for.
 */
package com.quabevel.pro.driver.di;

import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.core.service.DriverApplicationServiceImpl;
import com.quabevel.pro.driver.core.service.DriverCache;
import com.quabevel.pro.driver.core.service.DriverFileGarbageCollector;
import com.quabevel.pro.driver.core.service.DriverMapper;
import com.quabevel.pro.driver.core.service.DriverServiceAwareDriverManager;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetcher;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetcherManager;
import com.quabevel.pro.driver.core.service.provided.ProvidedDriverManager;
import com.quabevel.pro.driver.core.service.provided.ProvidedDriverManagerImpl;
import com.quabevel.pro.driver.infrastructure.DriverFileCleaner;
import com.quabevel.pro.driver.infrastructure.IntegratedDriverFileFetcher;
import com.quabevel.pro.driver.infrastructure.UrlDriverFileFetcher;
import com.quabevel.pro.driver.infrastructure.maven.MavenDriverFileFetcher;
import com.quabevel.pro.driver.infrastructure.persistence.JdbiDriverRepository;
import com.quabevel.pro.fs.api.gc.FileGarbageCollector;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverIntegratedFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverUrlFileInfo;
import com.quabevel.pro.platform.di.PlatformDriversModule;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mapstruct.factory.Mappers;

public class DriverServiceModule extends AbstractModule {
	@Override
	protected void configure() {
		// Eager singleton: built when the injector starts, not on first injection.
		bind(DriverFileCleaner.class).asEagerSingleton();
		bind(DriverApplicationService.class).to(DriverApplicationServiceImpl.class).in(Scopes.SINGLETON);
		// Binds the fixed instance from MapStruct's generated implementation, so every injection
		// point shares it.
		bind(DriverMapper.class).toInstance(Mappers.getMapper(DriverMapper.class));
		bindDrivers();

		install(new PlatformDriversModule());
		install(new RepositoryModule());
	}

	private void bindDrivers() {
		// Plain DriverFileFetcher injection, as in ProvidedDriverManagerImpl, gets the manager.
		// The three concrete fetchers are bound only as entries of the map below.
		bind(DriverFileFetcher.class).to(DriverFileFetcherManager.class).in(Scopes.SINGLETON);

		// Both type literals are needed because the key and value types are generic and would be
		// erased as plain classes. Each file-info subclass needs its own entry.
		MapBinder<Class<? extends PlatformDriverFileInfo>, DriverFileFetcher> driverFileFetcherBinder
				= MapBinder.newMapBinder(binder(),
				new TypeLiteral<Class<? extends PlatformDriverFileInfo>>() {
				},
				new TypeLiteral<DriverFileFetcher>() {
				});
		driverFileFetcherBinder.addBinding(PlatformDriverIntegratedFileInfo.class)
				.to(IntegratedDriverFileFetcher.class).in(Scopes.SINGLETON);
		driverFileFetcherBinder.addBinding(PlatformDriverMavenFileInfo.class)
				.to(MavenDriverFileFetcher.class).in(Scopes.SINGLETON);
		driverFileFetcherBinder.addBinding(PlatformDriverUrlFileInfo.class)
				.to(UrlDriverFileFetcher.class).in(Scopes.SINGLETON);

		// Must stay a singleton because the manager keeps its download states and locks in memory,
		// and a second instance would not see them.
		bind(ProvidedDriverManager.class).to(ProvidedDriverManagerImpl.class).in(Scopes.SINGLETON);
		// Has no scope, so each injection gets a new instance.
		bind(PlatformDriverManager.class).to(DriverServiceAwareDriverManager.class);
		Multibinder.newSetBinder(binder(), FileGarbageCollector.class).addBinding()
				.to(DriverFileGarbageCollector.class);
		bind(DriverCache.class).in(Scopes.SINGLETON);
		// The name must match the @Named on ProvidedDriverManagerImpl's constructor. The cached
		// pool creates threads on demand with no upper limit and names them jdbc-manager-0,
		// jdbc-manager-1 and so on. One pool instance is shared by every injection.
		bind(ExecutorService.class).annotatedWith(Names.named("jdbcManagerExecutor"))
				.toInstance(Executors.newCachedThreadPool(
						new ThreadFactoryBuilder().setNameFormat("jdbc-manager-%d").build()));
	}

	/**
	 * Public and static, so it can be installed by itself without the rest of this module; it
	 * registers JdbiDriverRepository through JdbiRepositoryModule.
	 */
	public static class RepositoryModule extends AbstractModule {
		@Override
		protected void configure() {
			install(new JdbiRepositoryModule(List.of(
					JdbiDriverRepository.class
			)));
		}
	}
}
