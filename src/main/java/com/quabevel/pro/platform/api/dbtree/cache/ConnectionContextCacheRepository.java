/*
 * Looks up or creates the cache for a connection context, with a caller-supplied string mapping
 * for the key, and drops caches by connection id or by user id.
 */
package com.quabevel.pro.platform.api.dbtree.cache;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;

import java.util.function.UnaryOperator;

public interface ConnectionContextCacheRepository {

    ConnectionContextCache getOrCreateCache(ConnectionContext key, UnaryOperator<String> keyMapper);

    void removeByConnectionId(final String connectionId);

    void removeByUserId(final String userId);
}
