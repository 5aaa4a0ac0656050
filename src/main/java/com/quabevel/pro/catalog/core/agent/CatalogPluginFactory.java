/*
 * Creates a catalog plugin from a workspace flag by turning it into a config: enabled means
 * workspaces with the project hub included, disabled means flat mode with neither.
 */
package com.quabevel.pro.catalog.core.agent;

import com.quabevel.pro.catalog.core.agent.services.AgentCatalogService;
import com.google.inject.Inject;

public class CatalogPluginFactory implements com.quabevel.pro.catalog.api.agent.CatalogPluginFactory {

    /**
     * Shared by every plugin this factory creates.
     */
    private final AgentCatalogService service;

    @Inject
    public CatalogPluginFactory(AgentCatalogService service) {
        this.service = service;
    }

    @Override
    public com.quabevel.pro.catalog.api.agent.CatalogPlugin create(final boolean enableWorkspaces) {
        final var config = enableWorkspaces
                ? CatalogWorkspaceConfig.withWorkspaces(true)
                : CatalogWorkspaceConfig.flat();
        return new CatalogPlugin(service, config);
    }
}
