package com.quabevel.pro.catalog.api.agent;

/**
 * Factory for creating CatalogPlugin instances.
 */
public interface CatalogPluginFactory {
    /**
     * Creates a catalog plugin instance.
     *
     * @return configured catalog plugin instance
     */
    CatalogPlugin create(boolean isPersonal);
}
