/*
 * Finds the attribute the completion cursor belongs to and records whether the cursor is on its
 * name or in its value. It first climbs from the context node and falls back to a position search
 * over the whole tree when climbing finds no attribute.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

/** Attribute-in-cursor detection for the SMDL autocomplete package. */
public final class TsSmdlAttributeContexts {

    private TsSmdlAttributeContexts() {}

    /**
     * Returns null when no attribute is found or it has no identifier child; both position checks
     * use inclusive bounds, so a cursor right at the name's end counts as in the name.
     */
    static TsSmdlAttributeContext find(TsSmdlCompletionContext context) {
        var attr = TreeNavigator.findParentOfType(context.node(), "attribute");
        if (attr == null) {
            // Go up to root
            var root = context.node();
            while (root.getParent() != null) root = root.getParent();
            attr = TsSmdlCompletionNavigation.findAttributeByPosition(root, context.cursorPosition());
        }
        if (attr == null) return null;

        var nameNode = attr.getFirstChildByType("identifier");
        if (nameNode == null) return null;

        var exprNode = attr.getFirstChildByType("expression");
        boolean inValue = exprNode != null
                && TsSmdlCompletionNavigation.isPosWithin(exprNode, context.cursorPosition());
        boolean inName = TsSmdlCompletionNavigation.isPosWithin(nameNode, context.cursorPosition());
        // When the cursor is on neither part, as after 'type = ' with no expression parsed yet, an
        // '=' between the attribute start and the cursor still marks a value position.
        if (!inValue && !inName && hasEqualsBeforeCursor(attr, context)) {
            inValue = true;
        }

        return new TsSmdlAttributeContext(
                nameNode.getText(context.src()),
                inName,
                inValue,
                attr
        );
    }

    /**
     * The cursor is clamped to the source length so substring stays in range; a cursor at or
     * before the attribute start gives false.
     */
    private static boolean hasEqualsBeforeCursor(CslNode targetNode, TsSmdlCompletionContext context) {
        int start = targetNode.getStartChar();
        int end = Math.min(context.cursorPosition(), context.src().length());
        if (end <= start) return false;

        String fragment = context.src().substring(start, end);
        return fragment.contains("=");
    }
}
