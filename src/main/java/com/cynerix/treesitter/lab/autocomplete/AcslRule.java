/*
 * Contract for a completion rule: given the context, a node and a position, it returns the
 * completion items to offer.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;

import java.util.List;

/**
 * Represents a completion rule.
 *
 */
public interface AcslRule {
    List<AcslCompletionItem> getOptions(AcslContext context, CslNode node, int pos);
}
