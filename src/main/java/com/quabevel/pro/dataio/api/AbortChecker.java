package com.quabevel.pro.dataio.api;

/**
 * Interface for checking if an operation should be aborted.
 *
 */
public interface AbortChecker {
    /**
     * Check if the operation has been aborted.
     *
     * @return true if aborted, false otherwise
     */
    boolean isAborted();
}
