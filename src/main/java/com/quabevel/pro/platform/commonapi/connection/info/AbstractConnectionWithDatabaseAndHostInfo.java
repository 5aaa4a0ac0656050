/*
 * Extends the database-aware connection info with a host. The host is read from the stored
 * connection parameters after the superclass constructor has finished, and then stays fixed.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

public abstract class AbstractConnectionWithDatabaseAndHostInfo extends AbstractConnectionWithDatabaseInfo {
    private final String host;
    private final ParameterWithLabel hostParameter;

    protected AbstractConnectionWithDatabaseAndHostInfo(Platform platform, ConnectionParameters connectionParameters, Map<String, Object> overrides, boolean isDatabaseRequired, RootEntityCategory rootEntityCategory, ConnectionInfoConstructorMode mode) {
        // Uses the common host parameter when the caller supplies none.
        this(platform, connectionParameters, overrides, isDatabaseRequired, rootEntityCategory, CommonParameters.INFO_PARAMETER_HOST, mode);
    }

    protected AbstractConnectionWithDatabaseAndHostInfo(Platform platform, ConnectionParameters connectionParameters, Map<String, Object> overrides, boolean isDatabaseRequired, RootEntityCategory rootEntityCategory, ParameterWithLabel hostParameter, ConnectionInfoConstructorMode mode) {
        super(platform, connectionParameters, overrides, isDatabaseRequired, rootEntityCategory, mode);
        this.hostParameter = hostParameter;
        // Reads from the stored parameters, not the argument, so the host reflects any changes the
        // superclass constructor made, such as applied overrides.
        this.host = this.connectionParameters.getExistingStringValue(hostParameter);
    }

    @Override
    public String getHost() {
        return host;
    }

    public ParameterWithLabel getHostParameter() {
        return hostParameter;
    }
}
