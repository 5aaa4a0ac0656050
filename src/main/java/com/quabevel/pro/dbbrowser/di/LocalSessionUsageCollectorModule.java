/*
 * Binds SessionUsageCollector to NoopSessionUsageCollector as a singleton, and any other
 * SessionUsageCollector binding in the same injector would conflict with it.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.pro.dbbrowser.api.SessionUsageCollector;
import com.quabevel.pro.dbbrowser.core.service.NoopSessionUsageCollector;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class LocalSessionUsageCollectorModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(SessionUsageCollector.class).to(NoopSessionUsageCollector.class).in(Scopes.SINGLETON);
	}
}
