/*
 * Builds the settings used by the execution client from connection parameters and a local
 * execution session. The parameters supply name, driver, properties, advanced properties and
 * script, and the session supplies only its connection overrides.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.execution.client.api.ConnectionSettings;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

public class ConnectionSettingsMapper {

    public ConnectionSettings map(LocalExecutionSession session, ConnectionParameters connectionParameters) {
        return new ConnectionSettings(connectionParameters.getName(),
                connectionParameters.getDriverId(),
                connectionParameters.getParameters(),
                connectionParameters.getAdvancedParameters(),
                connectionParameters.getScript(),
                session.getConnectionOverrides());
    }

}
