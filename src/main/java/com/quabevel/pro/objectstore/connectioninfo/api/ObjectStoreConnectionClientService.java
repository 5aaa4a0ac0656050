/*
 * Declares client operations for object-store connections: testing a candidate connection against
 * an existing one, looking connections up by id or name, and recording whether a connection is
 * valid.
 */
package com.quabevel.pro.objectstore.connectioninfo.api;

import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;

import java.util.Optional;

public interface ObjectStoreConnectionClientService {

    ConnectionTestResultRepresentation testConnection(ObjectStoreConnectionInfoRepresentation connectionInfo,
            ObjectStoreConnectionInfoRepresentation existingConnectionInfo);

    ObjectStoreConnectionInfoRepresentation obtainExistingPureConnection(String connectionId);

    /**
     * Obtains an additional connection info adding sensitive information
     */
    ObjectStoreConnectionInfoRepresentation obtainExistingConnection(String connectionId);

    /**
     * The id and name lookups return Optional, so a missing connection is reported as empty,
     * whereas the obtainExisting methods return the representation directly.
     */
    Optional<ObjectStoreConnectionInfoRepresentation> obtainConnection(String connectionId);

    Optional<ObjectStoreConnectionInfoRepresentation> obtainConnectionByName(String connectionInfoName);

    /**
     * Sets the configuration state to valid or invalid
     */
    void markConnectionValidity(ObjectStoreConnectionInfoRepresentation connectionInfo, boolean isValid);

}
