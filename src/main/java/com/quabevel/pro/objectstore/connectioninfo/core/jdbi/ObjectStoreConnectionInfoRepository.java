/*
 * Declares how object store connection records are stored and queried. Records are keyed by a
 * string id and scoped to a user id for listing, lookup by name, duplicate-name checks and bulk
 * removal. Lookups by id or name return Optional, so a missing record is an empty Optional rather
 * than null.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.jdbi;

import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;

import java.util.Collection;
import java.util.Optional;

public interface ObjectStoreConnectionInfoRepository {

    void addConnection(ObjectStoreConnectionInfo newConnection);

    Collection<ObjectStoreConnectionInfo> findAllByUserId(String userId);

    Collection<ObjectStoreConnectionInfo> connections(String userId);

    Optional<ObjectStoreConnectionInfo> getConnectionById(String id);

    Optional<ObjectStoreConnectionInfo> getConnectionByName(String name, String userId);

    boolean removeConnection(String id);

    void updateConnection(ObjectStoreConnectionInfo connectionInfo);

    boolean connectionExistsWithName(String name, String owner, String connectionId);

    void removeAllByUserId(String userId);
}
