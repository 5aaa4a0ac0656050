/*
 * Detects an "entity" header being typed on the cursor's line before the parser has a block for
 * it. It reads the text from the last line break or brace up to the cursor, then settles the
 * domain flag from the tree: first from the enclosing block, otherwise from the nearest ERROR
 * ancestor.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import java.util.List;

public final class TsSmdlIncompleteEntityHeaders {

    private TsSmdlIncompleteEntityHeaders() {
    }

    /**
     * Returns null when the line is not a partial entity header, or when the cursor is already in
     * a parsed entity block's own header.
     */
    static TsSmdlIncompleteEntityHeader find(final TsSmdlCompletionContext context) {
        final var nameFragment = incompleteEntityNameFragment(context);
        if (nameFragment == null) {
            return null;
        }
        // A quote counts as dangling only if no closing quote follows the cursor on the same line.
        // With `entity "Cus|` it is dangling, but with `entity "Cus|"` it is not.
        final var danglingQuote = nameFragment.startsWith("\"")
            && !hasQuoteBeforeLineEnd(context);

        final CslNode block = TreeNavigator.findParentOfType(context.node(), "block");
        if (block != null) {
            final var blockHeader = TsSmdlCompletionNavigation.readBlockHeader(block, context.src());
            // Here the tree already holds a real entity block around this header, so it is not
            // reported as incomplete.
            if ("entity".equals(blockHeader.type())
                && TsSmdlCompletionNavigation.isInHeader(context.node(), block)) {
                return null;
            }
            return new TsSmdlIncompleteEntityHeader("domain".equals(blockHeader.type()), danglingQuote);
        }

        // With no enclosing block, the partial text usually sits inside an ERROR node. If no ERROR
        // ancestor exists, inDomain is false.
        CslNode error = context.node();
        while (error != null && !error.isType("ERROR")) {
            error = error.getParent();
        }
        return new TsSmdlIncompleteEntityHeader(
            error != null && hasIncompleteBlockHeader(error, "domain", context.src()),
            danglingQuote);
    }

    /**
     * Example: `  entity Cust` gives "Cust", `entity "Cu` gives `"Cu`, and `entity ` gives the
     * empty string. `entity Cust x`, `entity "Cu"` and a bare `entity` without a trailing space
     * all give null.
     */
    private static String incompleteEntityNameFragment(final TsSmdlCompletionContext context) {
        final var start = findIncompleteHeaderStart(context);
        // The cursor is clamped to the source length so substring cannot overrun.
        final var line = context.src()
            .substring(start, Math.min(context.cursorPosition(), context.src().length()))
            .stripLeading();
        if (!isIncompleteEntityHeaderLine(line)) {
            return null;
        }
        final var fragment = line.substring("entity".length()).stripLeading();
        if (fragment.startsWith("\"")) {
            // An opening quote with no closing one is still being typed; once closed, the name is
            // complete.
            return fragment.indexOf('"', 1) == -1 ? fragment : null;
        }
        // An unquoted name must be a single token; any space means the header has moved past the
        // name.
        return containsWhitespace(fragment) ? null : fragment;
    }

    /**
     * Walks back from the cursor to just after a newline, carriage return or brace, so `domain D {
     * entity Fo` starts right after the `{`.
     */
    private static int findIncompleteHeaderStart(final TsSmdlCompletionContext context) {
        var start = Math.min(context.cursorPosition(), context.src().length());
        while (start > 0 && !isIncompleteHeaderBoundary(context.src().charAt(start - 1))) {
            start--;
        }
        return start;
    }

    /**
     * Scans forward from the cursor and stops at the first line break; the end of the source also
     * counts as no quote.
     */
    private static boolean hasQuoteBeforeLineEnd(final TsSmdlCompletionContext context) {
        for (var i = Math.min(context.cursorPosition(), context.src().length()); i < context.src().length(); i++) {
            final var current = context.src().charAt(i);
            if (current == '\n' || current == '\r') {
                return false;
            }
            if (current == '"') {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the last block_start among the children is examined. It walks back over the contiguous
     * block-name nodes before it; for children [domain, Sales, block_start] it finds "domain" and
     * returns true. A non-name node ends the walk.
     */
    private static boolean hasIncompleteBlockHeader(final CslNode error, final String type, final String src) {
        final List<CslNode> children = error.getAllChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            if (!children.get(i).isType("block_start")) {
                continue;
            }
            for (int headerIndex = i - 1; headerIndex >= 0; headerIndex--) {
                final CslNode headerNode = children.get(headerIndex);
                if (!TsSmdlCompletionNavigation.isBlockNameNode(headerNode)) {
                    break;
                }
                if (isIdentifier(headerNode, type, src)) {
                    return true;
                }
            }
            // Reaching here means the last block_start had no matching name, so earlier
            // block_starts are not considered.
            return false;
        }
        return false;
    }

    private static boolean isIdentifier(final CslNode targetNode, final String expected, final String src) {
        return targetNode.isType("identifier") && expected.equals(targetNode.getText(src));
    }

    private static boolean isIncompleteHeaderBoundary(final char current) {
        return current == '\n' || current == '\r' || current == '{' || current == '}';
    }

    /**
     * Requires whitespace right after "entity", so "entityX" or a bare "entity" is rejected.
     */
    private static boolean isIncompleteEntityHeaderLine(final String line) {
        return line.startsWith("entity")
            && line.length() > "entity".length()
            && Character.isWhitespace(line.charAt("entity".length()));
    }

    private static boolean containsWhitespace(final String text) {
        for (var i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
