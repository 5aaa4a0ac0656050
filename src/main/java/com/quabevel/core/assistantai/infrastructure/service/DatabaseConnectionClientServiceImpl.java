/*
 * Adapts the platform's connection-info service and platform registry to the assistant's
 * DatabaseConnectionClientService. It resolves connection names, lists the user's connections as
 * DatabaseConnectionModel values and strips secured properties according to each platform's
 * security parameters.
 */
package com.quabevel.core.assistantai.infrastructure.service;

import com.quabevel.core.assistantai.core.DatabaseConnectionClientService;
import com.quabevel.core.assistantai.core.model.DatabaseConnectionModel;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class DatabaseConnectionClientServiceImpl implements DatabaseConnectionClientService {
    private final PlatformRegistry platformRegistry;
    private final DatabaseConnectionInfoClientService connectionInfoClientService;

    @Inject
    public DatabaseConnectionClientServiceImpl(PlatformRegistry platformRegistry,
                                               DatabaseConnectionInfoClientService connectionInfoClientService) {
        this.platformRegistry = platformRegistry;
        this.connectionInfoClientService = connectionInfoClientService;
    }

    @Override
    @Transactional
    public Optional<String> getConnectionNameById(final String id) {
        // Empty when the connection service has no representation for the id; otherwise only the
        // name is taken.
        return connectionInfoClientService.obtainConnectionRepresentation(id)
                .map(ConnectionInfoRepresentation::getName);
    }

    @Override
    public Map<String, Object> filterSensitiveProperties(final String platform,
                                                                final Map<String, Object> properties) {
        // An unknown platform id yields an empty map, so no properties are returned when the
        // platform's security rules cannot be looked up.
        Optional<PlatformInfo> platformInfo = platformRegistry.getById(platform);
        if (platformInfo.isEmpty()) {
            return Map.of();
        }

        SecurityParameters securityParameters = platformInfo.get().getSecurityParameters();
        // The filter receives a fresh LinkedHashMap copy, which keeps the input's key order and
        // leaves the caller's map out of the call.
        return ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(
                new LinkedHashMap<>(properties), securityParameters);
    }

    @Override
    @Transactional
    public Collection<DatabaseConnectionModel> getUserConnections() {
        // Each connection keeps only its id, name and platform, in the order the connection
        // service returns them.
        return connectionInfoClientService.getUserConnections().stream()
                .map(c -> new DatabaseConnectionModel(c.getId(), c.getName(), c.getPlatform()))
                .toList();
    }
}
