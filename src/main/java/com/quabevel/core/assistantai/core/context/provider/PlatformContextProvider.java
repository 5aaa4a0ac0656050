/*
 * Builds the current-platform context map for a connection. It holds the connection's name when
 * known, followed by the connection properties left after sensitive ones are filtered out.
 */
package com.quabevel.core.assistantai.core.context.provider;

import com.quabevel.core.assistantai.core.DatabaseConnectionClientService;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public class PlatformContextProvider {
    private static final String CONNECTION_NAME_KEY = "connection_name";
    private final DatabaseConnectionClientService databaseConnectionClientService;

    @Inject
    public PlatformContextProvider(DatabaseConnectionClientService databaseConnectionClientService) {
        this.databaseConnectionClientService = databaseConnectionClientService;
    }

    public Map<String, Object> provide(@Nullable PlatformMetadata metadata) {
        // Without metadata, a connection id or a platform there is nothing to describe, so null is
        // returned.
        if (metadata == null ||
                Objects.isNull(metadata.connectionId()) ||
                Objects.isNull(metadata.platform())) {
            return null;
        }
        // The LinkedHashMap keeps connection_name first. A filtered property with the same key
        // would replace it.
        LinkedHashMap<String, Object> platformContext = new LinkedHashMap<>();
        databaseConnectionClientService.getConnectionNameById(metadata.connectionId())
                .ifPresent(name -> platformContext.put(CONNECTION_NAME_KEY, name));
        platformContext.putAll(databaseConnectionClientService.filterSensitiveProperties(metadata.platform(), metadata.connectionProperties()));
        return platformContext;
    }
}
