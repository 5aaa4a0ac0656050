/*
 * Holds one JDBC Driver instance per driver id in a ConcurrentHashMap. Instances are created
 * lazily on first request and evicted on removal or relevant updates, and eviction reports whether
 * an entry actually existed.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.core.model.DriverEntityState;

import java.sql.Driver;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverCache {

    private static final Logger log = LoggerFactory.getLogger(DriverCache.class);

    private final Map<String, Driver> drivers = new ConcurrentHashMap<>();

    public Driver computeIfAbsent(String id, Function<String, Driver> driverCreator) {
        // ConcurrentHashMap runs the creator at most once per absent key; the log line only
        // appears when a new instance is made, and a null result leaves nothing cached.
        return drivers.computeIfAbsent(id, d -> {
            log.info("Instantiating new JDBC driver instance for [{}]", d);
            return driverCreator.apply(d);
        });
    }

    public boolean removeIfUpdated(String id, DriverEntityState prev, DriverEntityState next) {
        // Short-circuits: remove() is only called, and only logs, when StateComparator reports
        // that the change requires invalidation.
        return StateComparator.cacheInvalidationNeeded(prev, next)
                && remove(id);
    }

    public boolean remove(String id) {
        log.info("Removing JDBC driver [{}] from cache", id);
        // Logs even when nothing is cached; true only if an entry was present.
        return drivers.remove(id) != null;
    }
}
