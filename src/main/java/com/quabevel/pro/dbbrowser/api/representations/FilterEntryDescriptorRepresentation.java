/*
 * Describes a filter entry as a recursive tree: an optional title, an optional flag, and nullable
 * child entries.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class FilterEntryDescriptorRepresentation {
    @Nullable
    private String title;
    private boolean optional;
    @Nullable
    private List<FilterEntryDescriptorRepresentation> children;
}
