package com.quabevel.pro.objectstore.connectioninfo.api.filter;

import java.util.List;

/**
 * Represents a viewable filter entry
 */
public record ObjectStoreFilterRepresentation(String id,
                                              String name,
                                              List<FilterEntryDescriptorRepresentation> filters) {
}
