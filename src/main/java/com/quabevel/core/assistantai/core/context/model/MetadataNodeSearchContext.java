/*
 * Tells a search where to look: tree depth, connection, parent name and the filter subtree.
 */
package com.quabevel.core.assistantai.core.context.model;

import com.quabevel.core.assistantai.core.filter.FilterEntryDescriptor;

public record MetadataNodeSearchContext(int depth, String connectionId, String parentName,
                                        FilterEntryDescriptor filter) {
}
