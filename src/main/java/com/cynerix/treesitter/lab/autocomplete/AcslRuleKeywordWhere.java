/*
 * Offers the keyword where after a FROM clause in one of two tree shapes. The first is the cursor
 * on a table alias: an alias_name simple_identifier under as_alias, from_item_table, from_item and
 * from_clause. The second is an ERROR node whose previous sibling is a select_expr with a
 * from_clause child. In that case where is offered only while the select_expr has no where_clause
 * child.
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
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.isField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

public class AcslRuleKeywordWhere implements AcslRule {
    private static final AcslCompletionItem WHERE = new AcslCompletionItem("where", AcslCompletionItem.Kind.KEYWORD, null);

    @Override
    public List<AcslCompletionItem> getOptions(
            final AcslContext context,
            final CslNode node,
            final int pos) {

        // The path starts with isField on the cursor node itself, so only the alias slot matches,
        // e.g. t in FROM orders AS t.
        final var fromNode = navigate(node,
                isField("alias_name"),
                assertType("simple_identifier"),
                UP,
                assertType("as_alias"),
                UP,
                assertType("from_item_table"),
                UP,
                assertType("from_item"),
                UP,
                assertType("from_clause")
        );
        if (fromNode != null) {
            return ImmutableList.of(WHERE);
        }


        final var sqlSentence = navigate(node,
                assertType("ERROR"),
                PREV_SIBLING,
                assertType("select_expr"),
                theOnlyChildOfType("from_clause")
        );
        if (sqlSentence != null) {
            // PREV_SIBLING from the ERROR node reaches the same select_expr as above. Finding a
            // where_clause there means the clause is already written.
            final var nextNode = navigate(node, PREV_SIBLING, theOnlyChildOfType("where_clause"));
            if (nextNode == null) {
                return ImmutableList.of(WHERE);
            }
        }

        return Collections.emptyList();
    }
}
