/*
 * Bundles the inputs for the initial-tree builder. tempFqnToNodeIdMapper is the fresh mapper that
 * receives the new tree's ids and afterwards replaces the cached mapper for that tree type.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

public record BuildInitialTreeParams<P extends PlatformInstance, R extends MetadataReader>(
    P platformInstance,
        ConnectionContext connectionContext,
        DbTreeType dbTreeType,
        TreeNodeIdMapper tempFqnToNodeIdMapper,
        R reader,
        ViewBuilderPreferences preferences) {}
