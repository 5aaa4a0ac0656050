/*
 * Static helpers that find the deepest tree node at a position and link each child node to its
 * parent.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;

public final class AcslUtils {
    private AcslUtils() {
    }

    public static CslNode findNodeAt(final CslNode node, final int pos) {
        // Byte offsets are halved before comparing, so pos counts two-byte units. For example, a
        // node spanning bytes 10 to 20 covers pos 5 through 9.
        if (pos < node.getStartByte() / 2) {
            return null;
        }
        if (pos >= node.getEndByte() / 2) {
            return null;
        }
        // The first child that contains pos wins. If no child does, this node is the deepest
        // match.
        for (final CslNode child : node.getAllChildren()) {
            final var result = findNodeAt(child, pos);
            if (result != null) {
                return result;
            }
        }
        return node;
    }

    /**
     * Walks the whole subtree depth-first, setting each child's parent to the node above it.
     */
    public static void fillParents(final CslNode node) {
        for (final CslNode child : node.getAllChildren()) {
            child.setParent(node);
            fillParents(child);
        }
    }
}
