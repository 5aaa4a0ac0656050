/*
 * Record pairing a catalog item's id and description with an accuracy level.
 */
package com.quabevel.core.assistantai.core.rag.api;

import com.quabevel.core.assistantai.api.AccuracyLevel;

public record CatalogItemSuggestion(String id, String description, AccuracyLevel accuracyLevel) {
}
