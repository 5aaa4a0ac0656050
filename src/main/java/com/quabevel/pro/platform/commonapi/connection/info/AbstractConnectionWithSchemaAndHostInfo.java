/*
 * Extends the schema-rooted connection with a host read once from the connection parameters after
 * all root overrides have been applied. One constructor supplies the common host parameter, and
 * the other accepts a platform-specific parameter.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

public abstract class AbstractConnectionWithSchemaAndHostInfo
    extends AbstractConnectionWithSchemaInfo
{
    /**
     * Final and set only in the constructor, so later overrides applied through applyOverride do
     * not change it.
     */
    private final String host;
    /**
     * Kept so callers can learn which parameter the host was read from.
     */
    private final ParameterWithLabel hostParameter;

    public AbstractConnectionWithSchemaAndHostInfo(Platform platform,
                                                   ConnectionParameters connectionParameters,
                                                   Map<String, Object> overrides,
                                                   boolean isSchemaRequired,
                                                   RootEntityCategory rootEntityCategory,
                                                   ConnectionInfoConstructorMode mode)
    {
        // Uses CommonParameters.INFO_PARAMETER_HOST as the host parameter.
        this(platform,
             connectionParameters,
             overrides,
             isSchemaRequired,
             rootEntityCategory,
             CommonParameters.INFO_PARAMETER_HOST,
             mode);
    }

    public AbstractConnectionWithSchemaAndHostInfo(Platform platform,
                                                   ConnectionParameters connectionParameters,
                                                   Map<String, Object> overrides,
                                                   boolean isSchemaRequired,
                                                   RootEntityCategory rootEntityCategory,
                                                   ParameterWithLabel hostParameter,
                                                   ConnectionInfoConstructorMode mode)
    {
        super(platform,
              connectionParameters,
              overrides,
              isSchemaRequired,
              rootEntityCategory,
              mode);
        this.hostParameter = hostParameter;
        // Read after super so it sees the parameters as left by the override and enforcement
        // steps; getExistingStringValue is used in place of an optional lookup.
        this.host = this.connectionParameters.getExistingStringValue(hostParameter);
    }

    @Override
    public String getHost()
    {
        return host;
    }

    public ParameterWithLabel getHostParameter()
    {
        return hostParameter;
    }
}
