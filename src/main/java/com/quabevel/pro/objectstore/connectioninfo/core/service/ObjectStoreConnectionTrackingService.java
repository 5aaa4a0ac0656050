/*
 * Receives notifications of object store connection events (addition, removal and test outcome),
 * each identified by connection id and platform.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

public interface ObjectStoreConnectionTrackingService {
    void connectionAdded(String connectionId, String platform);

    void connectionRemoved(String connectionId, String platform);

    void connectionTestSucceeded(String connectionId, String platform);

    void connectionTestFailed(String connectionId, String platform, String failureReason);
}
