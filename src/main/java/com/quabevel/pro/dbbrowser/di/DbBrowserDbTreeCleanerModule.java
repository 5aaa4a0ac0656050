/*
 * Contributes one scheduled tree cleaner to the injector's Set<Lifecycle>, built from monitoring,
 * tree service and connection-cache dependencies that other modules must bind. The caller supplies
 * the tree time-to-live when constructing the module, and the scheduler period is fixed here.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeService;
import com.quabevel.pro.dbbrowser.core.service.DbTreeCleaner;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.user.api.UserMonitoringService;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.time.Duration;

public class DbBrowserDbTreeCleanerModule extends AbstractModule {

	/**
	 * Fixed ten-minute period passed to DbTreeCleaner as its scheduler period, the same for every
	 * injector that uses this module.
	 */
	private static final Duration DB_CATALOG_CLEANER_SCHEDULER_PERIOD = Duration.ofMinutes(10);

	private final Duration dbTreeTtl;

	/**
	 * The TTL is stored as given and not checked here, so a null or negative Duration reaches
	 * DbTreeCleaner unchanged.
	 */
	public DbBrowserDbTreeCleanerModule(Duration dbTreeTtl) {
		this.dbTreeTtl = dbTreeTtl;
	}

	@ProvidesIntoSet
	@Singleton
	public Lifecycle provideDbTreeCleaner(UserMonitoringService userMonitoringService, DbTreeService dbTreeService,
			ConnectionContextCacheRepository connectionContextCacheRepository) {
		return new DbTreeCleaner(userMonitoringService, dbTreeService, connectionContextCacheRepository,
				DB_CATALOG_CLEANER_SCHEDULER_PERIOD, dbTreeTtl);
	}
}
