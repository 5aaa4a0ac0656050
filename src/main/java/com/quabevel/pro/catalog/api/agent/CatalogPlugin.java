package com.quabevel.pro.catalog.api.agent;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;

/**
 * AgentV2 plugin for the catalog. The constants below are the names of its functions.
 */
public interface CatalogPlugin extends AgentV2Plugin {

    /**
     * Function name string; changing it renames the function.
     */
    String CATALOG_SEARCH = "catalog_search";

    /**
     * The remaining names work the same way; each value must stay unique.
     */
    String LIST_CATALOG = "list_catalog";
    String GET_ENTITY_DETAILS = "get_entity_details";
    String CREATE_PROJECT = "create_project";
    String CREATE_CATALOG_ITEM = "create_catalog_item";
    String DELETE_CATALOG_ITEM = "delete_catalog_item";
}
