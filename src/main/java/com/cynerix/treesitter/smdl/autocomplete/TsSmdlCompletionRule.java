/*
 * One completion source queried with the shared context; returned lists are iterated, so they must
 * be non-null.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;

import java.util.List;

public interface TsSmdlCompletionRule {
    List<AcslCompletionItem> complete(TsSmdlCompletionContext context);
}
