package com.quabevel.pro.catalog.api;

/**
 * Puts a fully qualified name into normalized form.
 */
public interface FqnNormalizer {
    /** Returns a normalized fully qualified name. */
    String normalizeFqn(String fqn);
}
