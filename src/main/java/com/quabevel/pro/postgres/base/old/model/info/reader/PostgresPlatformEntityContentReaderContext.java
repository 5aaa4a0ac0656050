/*
 * Bundles the platform instance, data provider, quoter and JDBC metadata reader that content
 * readers need, exposed as public final fields. It also derives a connected metadata reader
 * context from the same instance, quoter and provider.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

public class PostgresPlatformEntityContentReaderContext
{
    public final AbstractLegacyPlatformInstance platformInstance;
    public final DataProvider provider;
    public final SqlQuoter quoter;
    public final JdbcBaseMetadataReader reader;
    public final ConnectedMetadataReaderContextWithQuoter connectedMetadataReaderContext;

    public PostgresPlatformEntityContentReaderContext(AbstractLegacyPlatformInstance platformInstance,
            DataProvider provider, SqlQuoter quoter, JdbcBaseMetadataReader reader)
    {
        this.platformInstance = platformInstance;
        this.provider = provider;
        this.quoter = quoter;
        this.reader = reader;
        // Built once here from the constructor arguments, with null as its second argument, so it
        // always reflects this object's own instance, quoter and provider.
        connectedMetadataReaderContext = new ConnectedMetadataReaderContextWithQuoter<>(platformInstance,
                null, quoter, provider);
    }
}
