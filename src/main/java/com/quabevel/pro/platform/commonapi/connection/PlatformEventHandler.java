/*
 * Callbacks raised when a connection is modified or deleted, or when a template is deleted; a
 * modification receives two parameter sets and returns the resulting change details.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;

public interface PlatformEventHandler {
    ConnectionChangeDetails onConnectionModified(String id, ConnectionParameters connectionParametersCopy,
                                                 ConnectionParameters connectionParameters);

    void onConnectionDeleted(String connectionId, String userId);

    void onTemplateDeleted(String templateId, String userId);
}
