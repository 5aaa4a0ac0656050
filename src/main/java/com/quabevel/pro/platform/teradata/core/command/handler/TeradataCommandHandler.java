/*
 * Routes the "get_databases" command name to the handler that lists Teradata database names.
 */
package com.quabevel.pro.platform.teradata.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class TeradataCommandHandler extends AbstractCommandHandler {
    @Inject
    public TeradataCommandHandler(
            TeradataGetDatabasesCommandHandler getDatabasesCommandHandler) {
        addHandler("get_databases", getDatabasesCommandHandler);
    }
}
