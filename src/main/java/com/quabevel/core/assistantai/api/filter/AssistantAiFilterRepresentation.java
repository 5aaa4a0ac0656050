/*
 * Record holding a filter's id, its name and its list of top-level entry descriptors.
 */
package com.quabevel.core.assistantai.api.filter;

import java.util.List;

public record AssistantAiFilterRepresentation(String id, String name, List<FilterEntryDescriptorRepresentation> filters) {
}
