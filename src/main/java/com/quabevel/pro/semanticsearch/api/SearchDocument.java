/*
 * Pairs a block location with the text content held for it.
 */
package com.quabevel.pro.semanticsearch.api;

public record SearchDocument(BlockLocation blockLocation, String content) {
}
