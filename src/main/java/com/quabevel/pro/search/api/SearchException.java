package com.quabevel.pro.search.api;

/**
 * A search or index request that could not be built or carried out.
 */
public class SearchException extends RuntimeException {

    public SearchException(final String message) {
        super(message);
    }

    public SearchException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
