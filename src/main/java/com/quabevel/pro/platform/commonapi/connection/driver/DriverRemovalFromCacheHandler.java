package com.quabevel.pro.platform.commonapi.connection.driver;

/**
 * Interface for handlers that is fired when a driver is removed from a cache
 */
public interface DriverRemovalFromCacheHandler {
    /**
     * Called with the id of the driver that was just removed from the cache.
     */
    void onDriverRemovedFromCache(String driverId);
}
