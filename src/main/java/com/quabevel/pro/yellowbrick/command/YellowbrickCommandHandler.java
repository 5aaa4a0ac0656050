/*
 * Maps command names to handlers for dispatch by the inherited base class: the injected
 * constructor registers the database lister under "get_databases" and the schema lister under
 * "get_schemas".
 */
package com.quabevel.pro.yellowbrick.command;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class YellowbrickCommandHandler extends AbstractCommandHandler {
    @Inject
    public YellowbrickCommandHandler(YellowbrickGetDatabasesCommandHandler getDatabasesCommandHandler,
                                     YellowbrickGetSchemasCommandHandler getSchemasCommandHandler) {
        addHandler("get_databases", getDatabasesCommandHandler);
        addHandler("get_schemas", getSchemasCommandHandler);
    }
}
