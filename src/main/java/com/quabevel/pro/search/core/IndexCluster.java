package com.quabevel.pro.search.core;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Readiness and schema control for the index backend used before any indexing.
 */
public interface IndexCluster {
    /**
     * Waits until index cluster is deployed and becomes ready.
     *
     * @param timeout  cluster ready wait timeout
     */
    void waitForCluster(long timeout) throws TimeoutException, InterruptedException;

    /**
     * Recreates the collection with the given schema when required.
     */
    boolean recreateCollection(String collectionName, String collectionSchema) throws IOException;
}
