/*
 * Delegates to the shared incomplete-entity item builder, but only when the half-typed entity
 * header sits inside a domain.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;

import java.util.List;

public final class TsSmdlCompletionRule_IncompleteEntityHeader implements TsSmdlCompletionRule {
    @Override
    public List<AcslCompletionItem> complete(final TsSmdlCompletionContext context) {
        if (!context.isIncompleteEntityHeaderInDomain()) {
            return List.of();
        }
        return TsSmdlCompletionItems.incompleteEntityItems(context);
    }
}
