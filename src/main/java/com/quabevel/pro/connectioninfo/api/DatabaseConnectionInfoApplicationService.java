/*
 * Contract for the application-side service over database connection records, adding removal of a
 * user's assets.
 */
package com.quabevel.pro.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoApplicationService;

public interface DatabaseConnectionInfoApplicationService extends
        ConnectionInfoApplicationService<DatabaseConnectionInfoRepresentation> {

    void removeUserAssets(String userId);
}
