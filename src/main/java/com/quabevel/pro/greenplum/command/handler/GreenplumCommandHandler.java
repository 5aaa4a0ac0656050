/*
 * Registers the get_databases and get_schemas commands, each mapped to its injected Greenplum
 * handler, on the shared dispatcher base.
 */
package com.quabevel.pro.greenplum.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class GreenplumCommandHandler extends AbstractCommandHandler {
    @Inject
    public GreenplumCommandHandler(final GreenplumGetDatabasesCommandHandler databasesHandler,
                                   final GreenplumGetSchemasCommandHandler schemaHandler) {
        super();

        addHandler("get_databases", databasesHandler);
        addHandler("get_schemas", schemaHandler);
    }
}
