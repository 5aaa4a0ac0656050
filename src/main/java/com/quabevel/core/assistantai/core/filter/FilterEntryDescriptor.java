package com.quabevel.core.assistantai.core.filter;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entry of an AI filter (stored as JSON): a connection id, a category or an object name, with
 * the entries below it; null children mean the whole subtree is kept.
 */
@Data
@NoArgsConstructor
public class FilterEntryDescriptor {
    @Nullable
    private String title;
    private boolean optional;
    @Nullable
    private List<FilterEntryDescriptor> children;

    /**
     * The child entry with the given title, or null when there is none.
     */
    @Nullable
    public FilterEntryDescriptor getByTitle(@Nullable final String childTitle) {
        if (children == null) {
            return null;
        }
        return children.stream().filter(child -> Objects.equals(childTitle, child.getTitle())).findFirst().orElse(null);
    }

    /**
     * Titles of the child entries, or null for a leaf (no name filter below it).
     */
    @Nullable
    @JsonIgnore
    public List<String> getChildrenTitles() {
        if (children == null) {
            return null;
        }
        return children.stream().map(FilterEntryDescriptor::getTitle).toList();
    }
}
