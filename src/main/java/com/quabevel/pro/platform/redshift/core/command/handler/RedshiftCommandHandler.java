/*
 * Maps three command names to their handlers: database listing, schema listing and cache
 * invalidation.
 */
package com.quabevel.pro.platform.redshift.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class RedshiftCommandHandler extends AbstractCommandHandler {

    /**
     * Public so that callers can refer to the cache-invalidation command by this name rather than
     * repeating the literal.
     */
    public static final String COMMAND_INVALIDATE_CACHE = "invalidate_cache";

    @Inject
    public RedshiftCommandHandler(final RedshiftGetDatabasesCommandHandler databasesTaskCommandHandler,
            final RedshiftGetSchemasCommandHandler schemaTaskCommandHandler,
            final RedshiftInvalidateCacheCommandHandler cacheCommandHandler) {

        addHandler("get_databases", databasesTaskCommandHandler);
        addHandler("get_schemas", schemaTaskCommandHandler);
        addHandler(COMMAND_INVALIDATE_CACHE, cacheCommandHandler);
    }
}
