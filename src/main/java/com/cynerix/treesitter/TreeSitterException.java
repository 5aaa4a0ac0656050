package com.cynerix.treesitter;

/**
 * Unchecked failure of tree building or tree navigation over a tree-sitter tree.
 */
public class TreeSitterException extends RuntimeException {
    public TreeSitterException(String message) {
        super(message);
    }
}
