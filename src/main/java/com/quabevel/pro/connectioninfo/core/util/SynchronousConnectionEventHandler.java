/*
 * Callback contract that receives a connection modification's type, the id of the affected
 * connection info, and the details of what changed.
 */
package com.quabevel.pro.connectioninfo.core.util;

import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;

public interface SynchronousConnectionEventHandler {

	void onConnectionModified(DatabaseConnectionModificationType modificationType, String connectionInfoId,
			ConnectionChangeDetails connectionChangeDetails);
}
