/*
 * Models a connection whose root entity is a schema, with no level below it, and keeps the
 * `schema` field in step with the shared connection parameters. Construction applies the root
 * override, enforces the root name in INITIAL mode, and then caches the resulting name.
 * `setRootName` is the single place where both copies change together.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;
import java.util.Optional;

public abstract class AbstractConnectionWithSchemaInfo
    extends AbstractConnectionInfo
    implements ProviderConnectionWithSchemaInfo
{
    /**
     * Cached root name; it reflects the parameters only through the constructor and setRootName.
     */
    private String schema;

    protected AbstractConnectionWithSchemaInfo(Platform platform,
                                               ConnectionParameters connectionParameters,
                                               Map<String, Object> overrides,
                                               boolean isSchemaRequired,
                                               RootEntityCategory rootEntityCategory,
                                               ConnectionInfoConstructorMode mode)
    {
        super(platform, connectionParameters,
              rootEntityCategory);
        applyRootEntityOverride(overrides);
        if (mode == ConnectionInfoConstructorMode.INITIAL) {
            enforceRootNameInConstructor();
        }
        // When isSchemaRequired is true, getExistingRootName is used; otherwise an absent schema
        // is stored as null.
        schema = isSchemaRequired ? getExistingRootName() : getRootName().orElse(null);
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootEntityCategory()
    {
        return Optional.empty();
    }

    @Override
    protected Optional<String> getDefaultRootName()
    {
        return getDefaultSchema();
    }

    /**
     * Writes the parameters first and then the field, so both hold the same value afterwards.
     */
    @Override
    protected void setRootName(String value)
    {
        connectionParameters.putOrRemoveIfEmptyValue(getRootEntityCategory().getOverrideName(), value);
        this.schema = value;
    }

    @Override
    public String getSchema()
    {
        return schema;
    }
}
