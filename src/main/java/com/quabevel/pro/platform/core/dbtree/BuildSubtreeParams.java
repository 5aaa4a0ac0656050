/*
 * Inputs for building a subtree down to fqn. The cache holds the current mapper for each tree
 * type, and returnWholeTree selects between rebuilding everything with a new mapper and merging
 * only a subtree into the cached one.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

public record BuildSubtreeParams<P extends PlatformInstance, R extends MetadataReader>(
    DbObjectFqn fqn,
        P platformInstance,
        ConnectionContext connectionContext,
        DbTreeType dbTreeType,
        ConnectionContextCache connectionContextCache,
        R reader,
        ViewBuilderPreferences preferences,
        boolean returnWholeTree
) {}
