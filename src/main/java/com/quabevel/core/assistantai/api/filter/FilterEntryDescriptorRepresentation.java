/*
 * Filter entry that can nest child entries to form a tree; it holds an optional flag, and its
 * title and children may be null.
 */
package com.quabevel.core.assistantai.api.filter;

import java.util.List;

import javax.annotation.Nullable;

public record FilterEntryDescriptorRepresentation(@Nullable String title, boolean optional,
                                                  @Nullable List<FilterEntryDescriptorRepresentation> children) {
}
