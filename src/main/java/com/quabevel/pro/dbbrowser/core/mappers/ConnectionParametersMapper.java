/*
 * Builds platform connection parameters from a stored connection info record. Its name, driver id,
 * connection properties, advanced properties and script are passed straight into a
 * BaseConnectionParameters.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ConnectionParametersMapper {

    /**
     * connectionInfo is dereferenced without a check, so it must be non-null.
     */
    default ConnectionParameters map(DatabaseConnectionInfoRepresentation connectionInfo) {
        return new BaseConnectionParameters(
                connectionInfo.getName(),
                connectionInfo.getDriverId(),
                connectionInfo.getConnectionProperties(),
                connectionInfo.getAdvancedConnectionProperties(),
                connectionInfo.getScript());
    }
}
