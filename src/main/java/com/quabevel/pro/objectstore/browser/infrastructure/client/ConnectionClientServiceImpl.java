/*
 * Adapts the shared object-store connection client to this module's ConnectionClientService. A
 * connection is looked up by id, and only its id, platform and connection properties are copied
 * into an ObjectStoreConnectionModel.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.client;

import com.quabevel.pro.objectstore.browser.core.ConnectionClientService;
import com.quabevel.pro.objectstore.browser.core.model.ObjectStoreConnectionModel;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

public class ConnectionClientServiceImpl implements ConnectionClientService {

    private final ObjectStoreConnectionClientService clientService;

    @Inject
    public ConnectionClientServiceImpl(final ObjectStoreConnectionClientService clientService) {
        this.clientService = clientService;
    }

    @Override
    @Transactional
    public ObjectStoreConnectionModel getExistingById(final String id) {
        final ObjectStoreConnectionInfoRepresentation connectionInfo = clientService.obtainExistingConnection(id);
        return new ObjectStoreConnectionModel(connectionInfo.getId(), connectionInfo.getPlatform(), connectionInfo.getConnectionProperties());
    }
}
