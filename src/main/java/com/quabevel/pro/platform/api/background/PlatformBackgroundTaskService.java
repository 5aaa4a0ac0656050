/*
 * Submits background indexing tasks tied to a connection context and aborts them in bulk, by user
 * alone or by user and connection.
 */
package com.quabevel.pro.platform.api.background;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;

public interface PlatformBackgroundTaskService
{
    void submit(ConnectionContext connectionContext, BackgroundIndexingTask task);

    void abortTasksByUserAndConnectionId(String userId, String connectionId);

    void abortTasksByUserId(String userId);
}
