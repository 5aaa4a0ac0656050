/*
 * Keeps one cache per connection context in a concurrent map and creates each cache the first time
 * it is requested, using the supplied name-unquoting function. Callers drop caches in bulk by
 * connection ID or by user ID. Each cache owns two node ID mappers, one for the browser tree and
 * one for the filter tree, plus a holder for the server object. Callers can swap either mapper for
 * another mapper created by the same cache.
 */
package com.quabevel.pro.platform.core.dbtree.cache;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCache;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.core.dbtree.cache.nodeid.TreeNodeIdMapperImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class ConnectionContextCacheRepositoryImpl implements ConnectionContextCacheRepository {
    private final Map<ConnectionContext, ConnectionContextCache> caches = new ConcurrentHashMap<>();

    @Override
    public ConnectionContextCache getOrCreateCache(final ConnectionContext connectionContext, final UnaryOperator<String> unquoteName) {
        // computeIfAbsent uses unquoteName only when the cache is first built, so a later call
        // with a different function still gets the existing cache, which keeps the original
        // function.
        return caches.computeIfAbsent(connectionContext, context -> new ConnectionContextCacheImpl(unquoteName));
    }

    @Override
    public void removeByConnectionId(final String connectionId) {
        // The matching keys are first collected into a list and then removed one by one. A context
        // added by another thread after the snapshot is taken stays in the map.
        caches.keySet().stream()
                .filter(context -> context.getConnectionId().equals(connectionId))
                .toList()
                .forEach(caches::remove);
    }

    @Override
    public void removeByUserId(final String userId) {
        // Works the same way as removeByConnectionId, but matches on the user ID, so every context
        // of that user is dropped across all of their connections.
        caches.keySet().stream()
                .filter(context -> context.getUserId().equals(userId))
                .toList()
                .forEach(caches::remove);
    }

    /**
     * Per-context state: the unquoting function, the current mapper for each tree type and one
     * server object cache.
     */
    public static class ConnectionContextCacheImpl implements ConnectionContextCache {
        private final UnaryOperator<String> unquoteName;
        /**
         * Not final, because setNodeIdMapper replaces these mappers while the cache stays in
         * place.
         */
        private TreeNodeIdMapper browserMapper;
        private TreeNodeIdMapper filterMapper;
        private final ServerObjectCache serverObjectCache;

        public ConnectionContextCacheImpl(final UnaryOperator<String> unquoteName) {
            this.unquoteName = unquoteName;
            browserMapper = new TreeNodeIdMapperImpl(unquoteName);
            filterMapper = new TreeNodeIdMapperImpl(unquoteName);
            serverObjectCache = new ServerObjectCacheImpl();
        }

        @Override
        public TreeNodeIdMapper createNodeIdMapper() {
            // Returns a fresh, empty mapper that uses this cache's unquoting function. It is not
            // installed until it is passed to setNodeIdMapper.
            return new TreeNodeIdMapperImpl(unquoteName);
        }

        @Override
        public void setNodeIdMapper(final DbTreeType dbTreeType, final TreeNodeIdMapper nodeIdMapper) {
            // Replaces the mapper for the given tree type, so later getNodeIdMapper calls see the
            // new mapper and its IDs.
            switch (dbTreeType) {
                case BROWSER -> browserMapper = nodeIdMapper;
                case FILTER -> filterMapper = nodeIdMapper;
                default -> throw new QuabevelRuntimeException(Messages.getUnsupportedEnumMessage(dbTreeType, "Catalog type"));
            };
        }

        @Override
        public TreeNodeIdMapper getNodeIdMapper(final DbTreeType dbTreeType) {
            // This switch expression has no default branch, so it compiles only because it covers
            // every DbTreeType constant.
            return switch (dbTreeType) {
                case BROWSER -> browserMapper;
                case FILTER -> filterMapper;
            };
        }

        @Override
        public ServerObjectCache getServerObjectCache() {
            return serverObjectCache;
        }
    }
}
