package com.cynerix.treesitter.jni;

/**
 * The node under a tree cursor, as TreeSitter.treeCursorCurrentTreeCursorNode returns it.
 */
public class TSTreeCursorNode {
}
