package com.quabevel.pro.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoClientService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface DatabaseConnectionInfoClientService extends
        ConnectionInfoClientService<DatabaseConnectionInfoRepresentation> {

    /**
     * Returns the connections visible to the caller, so no user id is passed here.
     */
    Collection<DatabaseConnectionInfoRepresentation> getUserConnections();

    /**
     * Retrieves a list of connections and templates available to the given user.
     * @param currentUserId the current userId
     * @return a list of connections and templates, empty by default
     */
    default List<DatabaseConnectionInfoRepresentation> listConnectionsAndTemplates(String currentUserId)  {
        // Implementations that do not support listing return an empty list rather than null.
        return List.of();
    }

    /**
     * Get a user's connection by its id.
     *
     * @param connectionId the connections id
     * @return a {@link DatabaseConnectionInfoRepresentation}, empty by default
     */
    default Optional<DatabaseConnectionInfoRepresentation> obtainConnectionRepresentation(String connectionId) {
        // With no override this never finds a connection, so callers must handle an empty result.
        return Optional.empty();
    }
}
