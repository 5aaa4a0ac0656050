/*
 * Immutable suggestion that pairs a catalog item id and description with an accuracy level.
 */
package com.quabevel.core.assistantai.api;

public record CatalogItemSuggestionRepresentation(
    String id,
    String description,
    AccuracyLevel accuracyLevel
) {

}
