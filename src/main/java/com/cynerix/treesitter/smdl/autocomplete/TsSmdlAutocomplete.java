/*
 * Produces SMDL completion items by running a fixed list of rules against one shared, lazily
 * computed context and merging their output. Items equal to ones already collected are dropped,
 * and the merged list is sorted by label.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Context-aware autocompletion for SMDL files. */
public final class TsSmdlAutocomplete {

    /**
     * Rules run in this order and the first equal item is the one kept, before the final sort.
     */
    private static final List<TsSmdlCompletionRule> RULES = List.of(
            new TsSmdlCompletionRule_IncompleteEntityHeader(),
            new TsSmdlCompletionRule_RootBlock(),
            new TsSmdlCompletionRule_BlockHeader(),
            new TsSmdlCompletionRule_AttributeValue(),
            new TsSmdlCompletionRule_BlockBody()
    );

    private TsSmdlAutocomplete() {}

    /** Returns completion items for SMDL, using the node's start position as cursor. */
    public static List<AcslCompletionItem> getItems(String src, CslNode node,
            OntologySmdlProject project) {
        // Without an explicit cursor, a null node maps to position 0, and the next overload then
        // returns an empty list for it.
        int pos = node == null ? 0 : node.getStartChar();
        return getItems(src, node, pos, project);
    }

    /** Returns completion items for SMDL at an explicit cursor position. */
    public static List<AcslCompletionItem> getItems(String src, CslNode node, int cursorPosition,
            OntologySmdlProject project) {
        if (node == null) return List.of();

        var context = new TsSmdlCompletionContext(src, node, cursorPosition, project);
        List<AcslCompletionItem> result = new ArrayList<>();
        Set<AcslCompletionItem> seen = new HashSet<>();

        for (var rule : RULES) {
            for (var item : rule.complete(context)) {
                if (seen.add(item)) result.add(item);
            }
        }

        return TsSmdlCompletionItems.sort(result);
    }

}
