/*
 * Identifies a content block by its catalog item id and block id.
 */
package com.quabevel.pro.semanticsearch.api;

public record BlockLocation(String catalogItemId, String blockId) {
}
