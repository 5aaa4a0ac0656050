/*
 * Passes connection modification events on to the indexing service. When a change affects database
 * object indexing, the service forgets every user's claimed paths for that connection.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.core.util.SynchronousConnectionEventHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.google.inject.Inject;

/**
 * This class reacts to connection modification events and resets the db indexing status of connection
 * if a setting influencing indexing has been modified.
 */
public class DbObjectsSearchIndexServiceSynchronousConnectionEventHandler implements SynchronousConnectionEventHandler {

    private final DbObjectsSearchIndexService dbObjectsSearchIndexService;

    @Inject
    public DbObjectsSearchIndexServiceSynchronousConnectionEventHandler(DbObjectsSearchIndexService dbObjectsSearchIndexService) {
        this.dbObjectsSearchIndexService = dbObjectsSearchIndexService;
    }

    @Override
    public void onConnectionModified(final DatabaseConnectionModificationType modification, final String connectionId, final ConnectionChangeDetails changeDetails) {
        // DatabaseConnectionInfoUtil decides from the modification type and the listed changes.
        // When it returns true, clearConnectionStatus removes every claim whose key has this
        // connection id, for any user, so the next session on the connection indexes again. When
        // it returns false, the claims stay.
        if (DatabaseConnectionInfoUtil.isDbObjectIndexAffected(modification, changeDetails.getChanges())) {
            dbObjectsSearchIndexService.clearConnectionStatus(connectionId);
        }
    }
}
