/*
 * Tree queries that locate the block and attribute around a completion cursor and read a block's
 * header. Lookups first climb parent links from the context node and fall back to a depth-first
 * search of the whole tree by character position when climbing finds nothing. Header reading and
 * header membership both treat the children before the block_start child as the header: a type
 * identifier, then an optional name.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslTextUtils;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

/** SMDL AST navigation for autocomplete context detection. */
public final class TsSmdlCompletionNavigation {

    private TsSmdlCompletionNavigation() {}

    /**
     * True when the node is the first child of a block that sits in the body of the config_file
     * root, meaning it is the type keyword of a top-level block such as entity.
     */
    static boolean isTopLevelFirstIdentifier(TsSmdlCompletionContext context) {
        return context.node().isFirstInParent()
                && TreeNavigator.navigate(context.node(),
                TreeNavigator.Words.UP,
                TreeNavigator.Words.assertType("block"),
                TreeNavigator.Words.UP,
                TreeNavigator.Words.assertType("body"),
                TreeNavigator.Words.UP,
                TreeNavigator.Words.assertType("config_file")) != null;
    }

    static CslNode findCompletionBlock(TsSmdlCompletionContext context) {
        var blockNode = TreeNavigator.findParentOfType(context.node(), "block");

        // A node that is the first child of a block is that block's type keyword, so the block
        // being typed is not yet the context and completion moves to its enclosing block; typing
        // dimension inside entity x { } thus yields the entity block.
        if (context.node().getParent() != null
                && context.node().getParent().isType("block")
                && context.node().isFirstInParent()) {
            blockNode = findParentBlock(blockNode);
        }

        // With no block found by climbing, the deepest block whose range covers the cursor is
        // searched from the root.
        if (blockNode == null) {
            blockNode = findBlockByPosition(context.node(), context.cursorPosition());
        }

        return blockNode;
    }

    /**
     * Only children before block_start are read: the first identifier becomes the type and the
     * next identifier or string literal the name, with quotes stripped, so dimension "region" {
     * gives type dimension and name region; either stays null if absent.
     */
    static TsSmdlBlockHeader readBlockHeader(CslNode block, String src) {
        String type = null;
        String name = null;

        for (var child : block.getAllChildren()) {
            if (child.isType("block_start")) break;
            if (type == null && child.isType("identifier")) {
                type = child.getText(src);
            } else if (name == null && isBlockNameNode(child)) {
                name = CslTextUtils.stripQuotes(child.getText(src));
            }
        }

        return new TsSmdlBlockHeader(type, name);
    }

    /**
     * Starts from the block's parent so the block itself is never returned.
     */
    static CslNode findParentBlock(CslNode block) {
        if (block == null) return null;

        var parent = block.getParent();
        if (parent == null) return null;

        return TreeNavigator.findParentOfType(parent, "block");
    }

    static boolean isDescendant(CslNode childNode, CslNode parentNode) {
        var current = childNode;
        while (current != null) {
            if (current == parentNode) return true;
            current = current.getParent();
        }
        return false;
    }

    /**
     * Both bounds are inclusive, so a position equal to the end char still counts as inside.
     */
    static boolean isPosWithin(CslNode targetNode, int position) {
        return position >= targetNode.getStartChar()
                && position <= targetNode.getEndChar();
    }

    /**
     * Stops at block_start, so nodes in the block body never count as being in the header.
     */
    static boolean isInHeader(CslNode targetNode, CslNode block) {
        for (var child : block.getAllChildren()) {
            if (child.isType("block_start")) return false;
            if (isDescendant(targetNode, child)) return true;
        }
        return false;
    }

    static boolean isBlockNameNode(CslNode targetNode) {
        return targetNode.isType("string_lit") || targetNode.isType("identifier");
    }

    /**
     * Visits every node of the subtree; null means no attribute expression covers the position.
     */
    static CslNode findAttributeByPosition(CslNode currentNode, int position) {
        // Search for attribute nodes whose expression contains the cursor position;
        // the last (deepest) match found wins.
        CslNode best = null;
        if (currentNode.isType("attribute")) {
            var exprNode = currentNode.getFirstChildByType("expression");
            if (exprNode != null && isPosWithin(exprNode, position)) {
                best = currentNode;
            }
        }
        for (var child : currentNode.getAllChildren()) {
            var candidate = findAttributeByPosition(child, position);
            if (candidate != null) {
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Climbs to the root first so the search covers the whole tree, not just the start node's
     * subtree.
     */
    private static CslNode findBlockByPosition(CslNode startNode, int position) {
        CslNode root = startNode;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return findBlockByPosition(root, position, null);
    }

    /**
     * Descends only into nodes whose range covers the position; children are visited after their
     * parent, so the deepest covering block wins, and among overlapping siblings the later one.
     */
    private static CslNode findBlockByPosition(CslNode currentNode, int position,
            CslNode best) {
        if (position >= currentNode.getStartChar()
                && position <= currentNode.getEndChar()) {
            if (currentNode.isType("block")) best = currentNode;
            for (var child : currentNode.getAllChildren()) {
                best = findBlockByPosition(child, position, best);
            }
        }
        return best;
    }
}
