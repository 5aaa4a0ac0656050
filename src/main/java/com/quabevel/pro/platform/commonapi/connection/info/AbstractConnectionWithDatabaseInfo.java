/*
 * Models a connection whose root entity is a database and keeps the `database` field in step with
 * the shared connection parameters. The constructor applies the root override, then runs root-name
 * enforcement in INITIAL mode, and only then reads the resulting name. `setRootName` and
 * `getDefaultRootName` are the hooks that the root-name logic in the superclass calls.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;
import java.util.Optional;

public abstract class AbstractConnectionWithDatabaseInfo
    extends AbstractConnectionInfo
    implements ProviderConnectionWithDatabaseInfo, DatabaseSource
{
    private String database;

    protected AbstractConnectionWithDatabaseInfo(Platform platform,
                                                 ConnectionParameters connectionParameters,
                                                 Map<String, Object> overrides,
                                                 boolean isDatabaseRequired,
                                                 RootEntityCategory rootEntityCategory,
                                                 ConnectionInfoConstructorMode mode)
    {
        super(platform, connectionParameters, rootEntityCategory);
        applyRootEntityOverride(overrides);
        if (mode == ConnectionInfoConstructorMode.INITIAL) {
            enforceRootNameInConstructor();
        }
        // When the database is required, getExistingRootName is used in place of the optional
        // lookup; otherwise a missing name becomes null.
        database = isDatabaseRequired ? getExistingRootName() : getRootName().orElse(null);
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootEntityCategory()
    {
        return Optional.empty();
    }

    @Override
    protected Optional<String> getDefaultRootName()
    {
        return getDefaultDatabase();
    }

    /**
     * Updates the field and the parameters together so that getDatabase and the parameters agree.
     */
    @Override
    protected void setRootName(String value)
    {
        database = value;
        connectionParameters.putOrRemoveIfEmptyValue(getRootEntityCategory().getOverrideName(), value);
    }

    @Override
    public String getDatabase()
    {
        return database;
    }
}
