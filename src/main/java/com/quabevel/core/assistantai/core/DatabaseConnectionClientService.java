/*
 * Declares what a connection client must supply: an optional connection name looked up by id, a
 * filtered copy of a connection's property map, and a collection of connection models.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.DatabaseConnectionModel;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public interface DatabaseConnectionClientService {
    Optional<String> getConnectionNameById(final String connectionId);

    Map<String, Object> filterSensitiveProperties(final String connectionId,
                                                  final Map<String, Object> properties);

    Collection<DatabaseConnectionModel> getUserConnections();
}
