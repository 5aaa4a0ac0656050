/*
 * Offers the root-level block keywords from the schema when the context says the cursor is at
 * root-block level, and nothing otherwise.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.smdl.SmdlSchema;

import java.util.List;

public final class TsSmdlCompletionRule_RootBlock implements TsSmdlCompletionRule {
    @Override
    public List<AcslCompletionItem> complete(final TsSmdlCompletionContext context) {
        if (!context.isRootBlockContext()) {
            return List.of();
        }
        return TsSmdlCompletionItems.toItems(
            SmdlSchema.ROOT_BLOCKS, AcslCompletionItem.Kind.KEYWORD, false, context);
    }
}
