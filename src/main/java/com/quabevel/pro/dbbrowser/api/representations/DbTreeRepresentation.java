/*
 * Carries a database tree response: metadata, the root node, the ids leading to the focused node
 * and an optional message. The four-argument constructor leaves legacy null and copies the path,
 * while the two shorter ones pass through the Lombok all-args constructor with null legacy and
 * metadata.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DbTreeRepresentation {
    private Boolean legacy;
    private DbTreeMetadataRepresentation metadata;
    private DbTreeNodeRepresentation tree;
    /**
     * NON_EMPTY leaves both a null and an empty path out of the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<Long> pathToFocusedNode;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private String message;

    public DbTreeRepresentation(final DbTreeMetadataRepresentation metadata,
                                final DbTreeNodeRepresentation tree,
                                final List<Long> pathToFocusedNode,
                                final String message) {
        this.legacy = null;
        this.metadata = metadata;
        this.tree = tree;
        // List.copyOf throws NullPointerException on a null list or null element, and the stored
        // copy is immutable.
        this.pathToFocusedNode = List.copyOf(pathToFocusedNode);
        this.message = message;
    }

    public DbTreeRepresentation(final List<Long> pathToFocusedNode,
                                final String message) {
        this(null, null, null, pathToFocusedNode, message);
    }

    public DbTreeRepresentation(final DbTreeNodeRepresentation tree,
                                final List<Long> pathToFocusedNode,
                                final String message) {
        this(null, null, tree, pathToFocusedNode, message);
    }
}
