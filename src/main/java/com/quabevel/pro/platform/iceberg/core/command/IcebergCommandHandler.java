/*
 * Routes Iceberg command names to their handlers by registering each of the five injected handlers
 * with addHandler under one name, so each command reaches its matching handler. Three names are
 * public constants for use elsewhere, while get_databases and get_schemas are registered as
 * literals.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class IcebergCommandHandler extends AbstractCommandHandler {
    public static final String COMMAND_GET_ROLES = "get_roles";

    public static final String COMMAND_GET_WAREHOUSES = "get_warehouses";

    public static final String COMMAND_GET_OBJECT_STORE_REGION = "get_object_store_region";

    /**
     * Every sub-handler comes from the injector, so adding a command needs a new constructor
     * parameter plus an addHandler call.
     */
    @Inject
    public IcebergCommandHandler(
            IcebergGetDatabasesCommandHandler getDatabasesCommandHandler,
            IcebergGetSchemasCommandHandler getSchemasCommandHandler,
            IcebergGetObjectStoreRegionCommandHandler getObjectStoreRegionCommandHandler,
            IcebergGetRolesCommandHandler getRolesCommandHandler,
            IcebergGetWarehousesCommandHandler getWarehousesCommandHandler
    ) {
        addHandler("get_databases", getDatabasesCommandHandler);
        addHandler(COMMAND_GET_WAREHOUSES, getWarehousesCommandHandler);
        addHandler("get_schemas", getSchemasCommandHandler);
        addHandler(COMMAND_GET_ROLES, getRolesCommandHandler);
        addHandler(COMMAND_GET_OBJECT_STORE_REGION, getObjectStoreRegionCommandHandler);
    }
}
