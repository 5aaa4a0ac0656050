/*
 * Caches connection pools in two levels: a connection id, then an inner map whose keys the close
 * loops treat as URLs. Callers get or lazily create the inner map and put pools into it
 * themselves. clear drops and closes one id's pools, and close closes every cached pool.
 */
package com.quabevel.pro.platform.commonapi.connection.pool;

import com.zaxxer.hikari.HikariDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches {@link HikariDataSource} by connection id.
 */
public class DataSourcePoolStorage implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(DataSourcePoolStorage.class);
    private final Map<String, Map<String, HikariDataSource>> cachedPool = new ConcurrentHashMap<>();

    public Map<String, HikariDataSource> getByConnectionId(String connectionId) {
        return cachedPool.get(connectionId);
    }

    public Map<String, HikariDataSource> computeEmptyIfAbsentByConnectionId(String connectionId) {
        // computeIfAbsent on the ConcurrentHashMap creates at most one inner map per id, even when
        // threads race. The live map is returned, so the caller's puts land in the cache.
        return cachedPool.computeIfAbsent(connectionId, c -> new ConcurrentHashMap<>());
    }

    public void clear(String connectionId) {
        // The group is removed before its pools are closed, so later lookups cannot hand out pools
        // that are being shut. A failed close is only logged, and the remaining pools are still
        // closed.
        final Map<String, HikariDataSource> pools = cachedPool.remove(connectionId);
        if (pools != null) {
            pools.forEach((url, pool) -> {
                try {
                    pool.close();
                } catch (Exception e) {
                    log.error("Failed to close pool for connectionId: {}", connectionId, e);
                }
            }
            );
        }
    }

    @Override
    public void close() {
        cachedPool.forEach((key, value) -> value.forEach((url, pool) -> {
                    try {
                        pool.close();
                    } catch (Exception e) {
                        log.error("Failed to close pool for connectionId: {}", key, e);
                    }
                }
            )
        );
    }
}
