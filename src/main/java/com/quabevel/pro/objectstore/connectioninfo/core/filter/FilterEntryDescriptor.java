package com.quabevel.pro.objectstore.connectioninfo.core.filter;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entry of a saved filter: a title (the connection or storage it keeps), whether it is
 * optional, and its child entries.
 */
@Data
@NoArgsConstructor
public class FilterEntryDescriptor {
    private String title;
    private boolean optional;
    private List<FilterEntryDescriptor> children;
}
