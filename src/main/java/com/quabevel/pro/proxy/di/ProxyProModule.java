/*
 * Guice module that wires proxy preferences and proxy selection. The preference events handler and
 * the ProxySelector binding are eager singletons, so both are created when the injector starts
 * rather than on first injection. The server config application service is routed to the singleton
 * preference service. The default proxy config excludes localhost and 127.0.0.1.
 */
package com.quabevel.pro.proxy.di;

import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.proxy.core.ProxyProPreferenceContribution;
import com.quabevel.pro.proxy.core.ProxyProPreferenceService;
import com.quabevel.pro.proxy.infrastructure.PreferenceEventsHandler;
import com.quabevel.proxy.api.ProxyDefaultConfig;
import com.quabevel.proxy.api.ProxyExclusion;
import com.quabevel.proxy.api.ProxyServerConfigApplicationService;
import com.quabevel.proxy.service.CoginityProxySelector;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.net.ProxySelector;
import java.util.List;

public class ProxyProModule extends AbstractModule {
    @Override
    protected void configure() {
        // Preferences
        bind(PreferenceEventsHandler.class).asEagerSingleton();
        // Multibinder adds this contribution to a shared set, so contributions bound by other
        // modules to the same set are kept rather than replaced.
        Multibinder.newSetBinder(binder(), PreferenceContribution.class)
            .addBinding().to(ProxyProPreferenceContribution.class).in(Scopes.SINGLETON);
        bind(ProxyServerConfigApplicationService.class).to(ProxyProPreferenceService.class).in(Scopes.SINGLETON);

        // Proxy
        bind(ProxyDefaultConfig.class).toInstance(
                new ProxyDefaultConfig(List.of(
                        new ProxyExclusion("localhost", null),
                        new ProxyExclusion("127.0.0.1", null)
                ))
        );
        // ProxySelector is the JDK type that chooses proxies for connections, and
        // CoginityProxySelector is bound as its implementation.
        bind(ProxySelector.class).to(CoginityProxySelector.class).asEagerSingleton();
    }
}
