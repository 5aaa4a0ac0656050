/*
 * Offers two alternative Guice modules, Local and Remote. Both register ExecuteServlet in the
 * AutoDiscoveryServlet set through the shared private Common module, and they differ only in the
 * ExecutionPartInfoResolver implementation they bind. The outer class only groups them and cannot
 * be instantiated.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.pro.common.resources.AutoDiscoveryServlet;
import com.quabevel.pro.dbbrowser.infrastructure.servlet.execute.ExecuteServlet;
import com.quabevel.pro.dbbrowser.infrastructure.servlet.execute.ExecutionPartInfoResolver;
import com.quabevel.pro.dbbrowser.infrastructure.servlet.execute.LocalExecutionPartInfoResolver;
import com.quabevel.pro.dbbrowser.infrastructure.servlet.execute.RemoteExecutionPartInfoResolver;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public final class DbExecuteModule {

	private DbExecuteModule() {
	}

	public static class Local extends Common {

		@Override
		protected void configure() {
			// super.configure() is what adds ExecuteServlet, so omitting it would leave only the
			// resolver binding.
			super.configure();
			// Local and Remote both bind ExecutionPartInfoResolver, so installing both in one
			// injector fails with a conflicting binding. Exactly one of them belongs in a given
			// injector.
			bind(ExecutionPartInfoResolver.class).to(LocalExecutionPartInfoResolver.class).in(Scopes.SINGLETON);
		}
	}

	public static class Remote extends Common {

		@Override
		protected void configure() {
			super.configure();
			bind(ExecutionPartInfoResolver.class).to(RemoteExecutionPartInfoResolver.class).in(Scopes.SINGLETON);
		}
	}

	/**
	 * Private, so outside code must choose Local or Remote and always gets a resolver together
	 * with the servlet.
	 */
	private static class Common extends AbstractModule {

		@Override
		protected void configure() {
			Multibinder.newSetBinder(binder(), AutoDiscoveryServlet.class)
					.addBinding()
					.to(ExecuteServlet.class)
					.in(Scopes.SINGLETON);
		}
	}
}
