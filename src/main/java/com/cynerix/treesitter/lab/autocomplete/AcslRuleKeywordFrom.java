/*
 * Decides whether to offer the keyword from by trying several tree shapes around the cursor node
 * in turn. An identifier that is the AS alias of a select list element gets from directly.
 * Otherwise an ERROR node is tied to a select_expr, either its previous sibling or its only such
 * child. In that case from is offered only when the expression has no from field yet.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.PREV_SIBLING;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

public class AcslRuleKeywordFrom implements AcslRule {
    private static final AcslCompletionItem FROM = new AcslCompletionItem("from", AcslCompletionItem.Kind.KEYWORD, null);

    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var sqlSentence = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("as_alias"),
                UP,
                assertType("select_list_element")
        );
        if (sqlSentence != null) {
            return ImmutableList.of(FROM);
        }

        var se = navigate(node,
                assertType("ERROR"),
                PREV_SIBLING,
                assertType("select_expr")
        );
        // Falls back to a select_expr held inside the ERROR node when none comes before it.
        if (se == null) {
            se = navigate(node,
                    assertType("ERROR"),
                    theOnlyChildOfType("select_expr")
            );
        }
        if (se != null) {
            // Skips the keyword once the statement already has a from part, so it is not offered
            // twice.
            if (!se.containsField("from")) {
                return ImmutableList.of(FROM);
            }
        }

        return Collections.emptyList();
    }
}
