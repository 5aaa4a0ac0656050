package com.quabevel.pro.connectioninfo.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.event.api.Event;

import lombok.Getter;
import lombok.ToString;

/**
 * Published after a connection test: with the connected product when it succeeded, without it
 * when it failed.
 */
@SubtypeIdentifier(identifier = "connection_test_event", baseType = Event.class)
@Getter
@ToString
public class ConnectionTestEvent implements Event {
    private final String driverId;
    private final String userId;
    private final ConnectedProduct product;
    private final boolean failed;

    public ConnectionTestEvent(String driverId, String userId, ConnectedProduct product) {
        this.driverId = driverId;
        this.userId = userId;
        this.product = product;
        this.failed = false;
    }

    public ConnectionTestEvent(String driverId, String userId) {
        this.driverId = driverId;
        this.userId = userId;
        this.product = null;
        this.failed = true;
    }
}
