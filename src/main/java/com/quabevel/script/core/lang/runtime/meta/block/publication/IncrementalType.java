/*
 * Lists the incremental publication modes with their script labels and parses a label by exact,
 * case-sensitive match. It also classifies modes as enabled (anything but NONE) or merge-like
 * (MERGE and MERGE_CONDITIONALLY).
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public enum IncrementalType {
    NONE("none"),
    APPEND("append"),
    MERGE("merge"),
    MERGE_CONDITIONALLY("merge_conditionally"),
    ;

    public final String label;

    IncrementalType(String label) {
        this.label = label;
    }

    /**
     * A label matching no constant, null included, gives an empty Optional.
     */
    public static Optional<IncrementalType> fromLabel(String label) {
        return Stream.of(IncrementalType.values()).filter(t -> Objects.equals(label, t.label)).findFirst();
    }

    public boolean enabled() {
        return this != NONE;
    }

    public boolean mergeLike() {
        return this == MERGE || this == MERGE_CONDITIONALLY;
    }
}
