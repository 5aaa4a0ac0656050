/*
 * Builds the database object search index for each of the current user's connections.
 * performIndexing creates a new local execution session for every connection and hands it to the
 * search index service. Each session carries a newly generated id, the current user and token, the
 * connection's id and properties, an empty override map and a false flag.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.IndexApplicationService;
import com.quabevel.pro.dbbrowser.core.model.DatabaseConnectionModel;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;

public class IndexApplicationServiceImpl implements IndexApplicationService {
    private final DatabaseConnectionClientService databaseConnectionClientService;
    private final UserClientService userClientService;
    private final DbObjectsSearchIndexService dbObjectsSearchIndexService;
    private final IdGenerator idGenerator;

    @Inject
    public IndexApplicationServiceImpl(DatabaseConnectionClientService databaseConnectionClientService,
                                       UserClientService userClientService,
                                       DbObjectsSearchIndexService dbObjectsSearchIndexService,
                                       IdGenerator idGenerator) {
        this.databaseConnectionClientService = databaseConnectionClientService;
        this.userClientService = userClientService;
        this.dbObjectsSearchIndexService = dbObjectsSearchIndexService;
        this.idGenerator = idGenerator;
    }

    @Override
    public void performIndexing() {
        Collection<DatabaseConnectionModel> connections = databaseConnectionClientService.getUserConnections();
        connections.forEach(connection -> {
            // A separate session id is generated for each connection, and the user id and token
            // are read again for each one.
            final LocalExecutionSession session = new LocalExecutionSession(idGenerator.generate(),
                    userClientService.existingCurrentUserId(),
                    userClientService.currentUserTokenId(),
                    connection.id(),
                    connection.properties(),
                    Map.of(),
                    false);
            // Connections are handled one after another inside forEach. An exception thrown for
            // one connection stops the remaining ones.
            dbObjectsSearchIndexService.indexSessionRootEntity(session);
        });
    }
}
