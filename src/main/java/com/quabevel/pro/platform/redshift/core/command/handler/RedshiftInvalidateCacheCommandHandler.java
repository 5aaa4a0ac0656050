/*
 * Invalidates the cached data of the connection behind the command's platform instance.
 */
package com.quabevel.pro.platform.redshift.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.di.RedshiftScope;

import jakarta.inject.Inject;

public class RedshiftInvalidateCacheCommandHandler implements CommandHandler {

    private final ConnectionService connectionService;

    @Inject
    public RedshiftInvalidateCacheCommandHandler(@RedshiftScope final ConnectionService connectionService) {
        this.connectionService = connectionService;
    }

    @Override
    public Object execute(CommandExecutionContext context) throws Exception {
        // The platform instance must be a RedshiftPlatformInstance, or the cast throws. The value
        // returned by invalidateCacheForConnection is passed back unchanged as the command result.
        return connectionService.invalidateCacheForConnection(
                ((RedshiftPlatformInstance) context.getPlatformInstance()).getConnectionId());
    }
}
