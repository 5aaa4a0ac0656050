package com.quabevel.pro.objectstore.connectioninfo.api.filter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Representation of filter descriptor; an entry may hold nested child entries
 */
public record FilterEntryDescriptorRepresentation(@Nullable String title, boolean optional,
                                                  @Nullable List<FilterEntryDescriptorRepresentation> children) {
}
