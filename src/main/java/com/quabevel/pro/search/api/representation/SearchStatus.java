package com.quabevel.pro.search.api.representation;

/**
 * Represent search status result type.
 */
public enum SearchStatus {

    /**
     * Search was performed and the result is enclosed.
     */
    OK,
    /**
     * Search could not be performed as the index is not ready yet.
     */
    NOT_READY
}
