/*
 * Contract for turning a raw SQL identifier into one canonical spelling.
 */
package com.quabevel.pro.platform.commonapi.identifier;

public interface SqlIdentifierNormalizer {
    String normalize(String identifier);
}
