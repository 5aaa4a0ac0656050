/*
 * Opens a data provider aimed at the master database, and falls back to the caller's own
 * connection settings when that attempt fails.
 */
package com.quabevel.pro.ms.base.azure;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AzureUtils {
    private static final Logger log = LoggerFactory.getLogger(AzureUtils.class);
    private static final String MASTER_DATABASE = "master";

    private AzureUtils() {
    }

    public static DataProvider createMasterOrDatabaseProvider(final LegacyPlatformInstance platformInstance,
                                                              final Map<String, Object> connectionOverrides) throws SQLException {
        // The overrides are copied so that adding the master entry never changes the caller's map;
        // a null map starts as an empty one.
        final Map<String, Object> masterOverrides;
        if (connectionOverrides == null) {
            masterOverrides = new HashMap<>();
        } else {
            masterOverrides = new HashMap<>(connectionOverrides);
        }
        // Forces the root entity category override to master, replacing any database the caller
        // set.
        masterOverrides.put(AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), MASTER_DATABASE);
        // Any exception from the master attempt is only logged, not rethrown, so control falls
        // through to the fallback below.
        try {
            return platformInstance.createDataProvider(masterOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        } catch (Exception e) {
            log.error(CommonUtils.getExceptionMessage(e));
        }
        // The fallback uses the caller's original overrides, which may be null; an SQLException
        // thrown here reaches the caller.
        return platformInstance.createDataProvider(connectionOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
    }
}
