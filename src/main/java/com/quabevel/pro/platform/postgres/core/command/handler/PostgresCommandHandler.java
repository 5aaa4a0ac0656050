/*
 * Builds the Postgres command dispatcher, which maps the command names "get_databases" and
 * "get_schemas" to the two injected handlers that answer them.
 */
package com.quabevel.pro.platform.postgres.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class PostgresCommandHandler extends AbstractCommandHandler {
    @Inject
    public PostgresCommandHandler(
            PostgresGetDatabasesCommandHandler getDatabasesCommandHandler,
            PostgresGetSchemasCommandHandler getSchemasCommandHandler
    ) {
        addHandler("get_databases", getDatabasesCommandHandler);
        addHandler("get_schemas", getSchemasCommandHandler);
    }
}
