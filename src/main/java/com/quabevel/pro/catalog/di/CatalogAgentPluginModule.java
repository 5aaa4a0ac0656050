/*
 * Guice bindings that make the agent catalog service and the plugin factory each a single shared
 * instance per injector.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.pro.catalog.core.agent.CatalogPluginFactory;
import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CatalogAgentPluginModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(AgentCatalogService.class).in(Scopes.SINGLETON);
        // The API interface is named in full because the import refers to the core class of the
        // same simple name.
        bind(com.quabevel.pro.catalog.api.agent.CatalogPluginFactory.class).to(CatalogPluginFactory.class).in(Scopes.SINGLETON);
    }
}
