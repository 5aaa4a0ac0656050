package com.quabevel.pro.objectstore.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoApplicationService;
import com.quabevel.pro.externalfs.api.Context;

import java.util.Map;

/**
 * Object store flavour of the shared connection info service, adding context building, metadata,
 * storage listing and per-user cleanup.
 */
public interface ObjectStoreConnectionInfoApplicationService extends
        ConnectionInfoApplicationService<ObjectStoreConnectionInfoRepresentation> {

    /**
     * Creates a complete context by composing the platform-specific context with user-specific values
     * and settings contained in the connectionInfo
     *
     * @return the new context
     */
    Context createCompleteContext(ObjectStoreConnectionInfoRepresentation connectionInfo);

    /**
     * Updates the connectionInfo taking values from it in case that the respective value is not in the
     * connectionInfo to update. Checks if is personal or not for retrieving private or shared
     * existing connectionInfo
     *
     * @param connectionInfo the object that contains the values for updating the values in the existingConnectionInfo
     * @return the update connectionInfo
     */
    ObjectStoreConnectionInfoRepresentation getExistingConnectionInfoUpdatedWithConnectionInfo(
            ObjectStoreConnectionInfoRepresentation connectionInfo);

    /**
     * Obtains the existing metadata for a given connection Info id. The value can be obtained from the cache or
     * from the backend service
     *
     * @param connectionInfo   the objectstore connection info for which to get the metadata
     * @param connectionInfoId the connectionInfo id to use in case the connectionInfo is not present
     * @return the metadata, or null if it was not present
     */
    Map<String, Object> getMetadataDetails(ObjectStoreConnectionInfoRepresentation connectionInfo,
            String connectionInfoId);

    /**
     * List the given connection storage, returning annotated data, such as whether
     * the storage is a bucket or not
     *
     * @param connectionInfo the connectionInfo to get the storages from
     * @return the storage info
     */
    StorageInfoWithIdRepresentation listStorageInfo(ObjectStoreConnectionInfoRepresentation connectionInfo);

    /**
     * Removes the assets tied to the given user; template assets have their own removeUserAssets
     * on the template services.
     */
    void removeUserAssets(String userId);

}
