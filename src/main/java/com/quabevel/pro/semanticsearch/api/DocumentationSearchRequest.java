/*
 * Validated input for a documentation search: the constructor rejects bad values, so every
 * instance has a usable query, name set and limit.
 */
package com.quabevel.pro.semanticsearch.api;

import java.util.Set;

public record DocumentationSearchRequest(String query,
                                         Set<String> documentationNames,
                                         int maxResults) {
    public DocumentationSearchRequest {
        // Trimming first means a whitespace-only query is rejected too.
        if (query == null || query.trim().isEmpty()) {
            throw new IllegalArgumentException("Query cannot be null or empty");
        }
        // An empty set passes; only null is refused.
        if (documentationNames == null) {
            throw new IllegalArgumentException("Documentation names cannot be null");
        }
        if (maxResults <= 0) {
            throw new IllegalArgumentException("maxResults must be positive");
        }
    }
}
