/*
 * Carries one catalog search hit: its location, name, description, content and distance.
 */
package com.quabevel.pro.semanticsearch.api;

public record CatalogSearchResult(String catalogItemId, String blockId, String name, String description, String content, float distance) {
}
