/*
 * Per-connection cache holding a server object cache and node id mappers that are stored and
 * looked up by tree type.
 */
package com.quabevel.pro.platform.api.dbtree.cache;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

public interface ConnectionContextCache {

    ServerObjectCache getServerObjectCache();

    TreeNodeIdMapper createNodeIdMapper();

    void setNodeIdMapper(DbTreeType dbTreeType, TreeNodeIdMapper nodeIdMapper);

    TreeNodeIdMapper getNodeIdMapper(DbTreeType dbTreeType);
}
