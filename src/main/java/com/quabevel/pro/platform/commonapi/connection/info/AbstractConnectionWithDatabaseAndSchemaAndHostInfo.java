/*
 * Adds a host to the connection info that tracks a database and a schema. Root and schema
 * categories, and the operator that normalizes database names for comparison, are passed on to the
 * superclass. The host is then read once from the stored parameters and exposed, along with the
 * parameter it came from.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;
import java.util.function.UnaryOperator;

public abstract class AbstractConnectionWithDatabaseAndSchemaAndHostInfo extends AbstractConnectionWithDatabaseAndSchemaInfo {
    private final String host;
    private final ParameterWithLabel hostParameter;

    protected AbstractConnectionWithDatabaseAndSchemaAndHostInfo(Platform platform, ConnectionParameters connectionParameters, Map<String, Object> overrides, boolean isDatabaseRequired, RootEntityCategory rootEntityCategory, RootEntityCategory schemaEntityCategory, UnaryOperator<String> normalizeDatabaseNameToCompare, ConnectionInfoConstructorMode mode) {
        // Falls back to the common host parameter; every other argument is forwarded unchanged.
        this(platform, connectionParameters, overrides, isDatabaseRequired, rootEntityCategory, schemaEntityCategory, normalizeDatabaseNameToCompare, CommonParameters.INFO_PARAMETER_HOST, mode);
    }

    protected AbstractConnectionWithDatabaseAndSchemaAndHostInfo(Platform platform, ConnectionParameters connectionParameters, Map<String, Object> overrides, boolean isDatabaseRequired, RootEntityCategory rootEntityCategory, RootEntityCategory schemaEntityCategory, UnaryOperator<String> normalizeDatabaseNameToCompare, ParameterWithLabel hostParameter, ConnectionInfoConstructorMode mode) {
        super(platform, connectionParameters, overrides, isDatabaseRequired, rootEntityCategory, schemaEntityCategory, normalizeDatabaseNameToCompare, mode);
        this.hostParameter = hostParameter;
        // Runs after the superclass constructor, so the host value reflects the stored parameters
        // as that constructor left them; it is never re-read afterwards.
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
