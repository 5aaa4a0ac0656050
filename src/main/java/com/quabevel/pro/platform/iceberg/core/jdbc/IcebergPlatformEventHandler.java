/*
 * Handles connection edits. The base handler first works out the change details, and if any
 * parameter changed, the Iceberg connection service invalidates its authentication data for that
 * connection id. The details themselves are returned unchanged.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;

public class IcebergPlatformEventHandler extends BasePlatformEventHandler {

    public IcebergPlatformEventHandler(IcebergConnectionService connectionService) {
        super(connectionService);
    }

    @Override
    protected ConnectionChangeDetails processConnectionModified(final String connectionId,
            final ConnectionParameters oldParameters,
            final ConnectionParameters newParameters) {
        ConnectionChangeDetails result = super.processConnectionModified(connectionId, oldParameters, newParameters);
        // The cast holds because the constructor accepts only an IcebergConnectionService. Changes
        // other than ANY_PARAMETER_CHANGED leave the authentication data in place.
        if (result.getChanges().contains(ConnectionChange.ANY_PARAMETER_CHANGED)) {
            ((IcebergConnectionService) connectionService).invalidateAuthData(connectionId);
        }
        return result;
    }
}
