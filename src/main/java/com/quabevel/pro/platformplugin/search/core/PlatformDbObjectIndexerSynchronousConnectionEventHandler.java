/*
 * Reacts to database connection modifications by dropping the connection's indexed db objects
 * whenever the change is judged to affect the index.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.core.util.SynchronousConnectionEventHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.google.inject.Inject;

public class PlatformDbObjectIndexerSynchronousConnectionEventHandler implements SynchronousConnectionEventHandler {

    private final PlatformDbObjectIndexer indexer;

    @Inject
    public PlatformDbObjectIndexerSynchronousConnectionEventHandler(PlatformDbObjectIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public void onConnectionModified(
            final DatabaseConnectionModificationType modification,
            final String connectionId,
            final ConnectionChangeDetails changeDetails) {

        // The check uses both the modification type and the changed details; unaffected changes
        // leave the index alone.
        if (DatabaseConnectionInfoUtil.isDbObjectIndexAffected(modification, changeDetails.getChanges())) {
            // The deletion covers all users and is queued on the indexer's connection executor, so
            // this call returns before the documents are gone.
            indexer.deleteForConnection(connectionId);
        }
    }
}
