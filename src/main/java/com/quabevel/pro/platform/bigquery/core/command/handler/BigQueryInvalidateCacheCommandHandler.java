/*
 * Drops cached tokens for the current connection by passing the platform instance's connection id
 * to the injected connection service.
 */
package com.quabevel.pro.platform.bigquery.core.command.handler;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.di.BigQueryScope;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.google.inject.Inject;

public class BigQueryInvalidateCacheCommandHandler
        implements CommandHandler {
    private final ConnectionService connectionService;

    /**
     * The BigQueryScope qualifier selects which ConnectionService binding is injected.
     */
    @Inject
    public BigQueryInvalidateCacheCommandHandler(@BigQueryScope final ConnectionService connectionService) {
        this.connectionService = connectionService;
    }

    @Override
    public Object execute(CommandExecutionContext context)
            throws Exception {
        // The cast assumes the command runs on a BigQuery platform instance; the boolean result of
        // the invalidation is returned boxed as the command result.
        String parentId =  ((BigQueryPlatformInstance)context.getPlatformInstance()).getConnectionId();
        return connectionService.invalidateCacheForConnection(parentId);

    }
}
