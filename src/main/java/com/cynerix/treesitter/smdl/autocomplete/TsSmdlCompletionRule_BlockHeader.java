/*
 * Completes the header of an entity block nested in a domain with the names of the project's
 * entities, given as table items; every other header position gets nothing.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;

import java.util.List;

public final class TsSmdlCompletionRule_BlockHeader implements TsSmdlCompletionRule {
    @Override
    public List<AcslCompletionItem> complete(final TsSmdlCompletionContext context) {
        // Incomplete entity headers are left to the dedicated rule, so the two rules never both
        // answer.
        if (context.hasIncompleteEntityHeader() || !context.isInHeader()) {
            return List.of();
        }
        if (TsSmdlCompletionRules.isDomainEntity(context.header(), context.parentHeader())) {
            return TsSmdlCompletionItems.toItems(
                TsSmdlCompletionItems.entityNames(context.project()),
                AcslCompletionItem.Kind.TABLE,
                true,
                context);
        }
        return List.of();
    }
}
