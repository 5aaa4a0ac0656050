package com.quabevel.pro.dbbrowser.core.domain.model;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entry of a connection filter (stored as JSON); children nest the same type, so entries form a tree.
 */
@Data
@NoArgsConstructor
public class FilterEntryDescriptor {
    @Nullable
    private String title;
    private boolean optional;
    @Nullable
    private List<FilterEntryDescriptor> children;
}
