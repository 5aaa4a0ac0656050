/*
 * Inputs for refreshing one node. nodeID must already have a mapping in nodeIdMapper, or the
 * refresh throws, and refresh is passed unchanged into the evaluation context.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

public record RefreshNodeParams<P extends PlatformInstance, R extends MetadataReader>(
    P platformInstance,
        ConnectionContext connectionContext,
        DbTreeType dbTreeType,
        TreeNodeIdMapper nodeIdMapper,
        R reader,
        Long nodeID,
        ViewBuilderPreferences preferences,
        boolean refresh
) {
}
