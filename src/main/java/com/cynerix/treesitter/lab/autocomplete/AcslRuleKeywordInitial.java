/*
 * Offers the statement-opening keywords select, create, delete and update when the cursor lands on
 * an ERROR node at the start of a statement. Two shapes count: an ERROR whose parent passes
 * isField("sql"), and an ERROR nested in another ERROR whose parent passes that check. In the
 * first shape, an ERROR right after a select_expr means a statement is already under way, so
 * nothing is offered.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.PREV_SIBLING;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.isField;

public class AcslRuleKeywordInitial implements AcslRule {
    /**
     * Built once, and the same instance is returned for both matching shapes.
     */
    public static final List<AcslCompletionItem> SQL_START = ImmutableList.of(
                    "select", "create", "delete", "update")
            .stream()
            .map(n -> new AcslCompletionItem(
                    n,
                    AcslCompletionItem.Kind.KEYWORD,
                    null
            ))
            .collect(Collectors.toList());
    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var sqlNode = navigate(node,
                assertType("ERROR"),
                UP,
                isField("sql")
        );
        if (sqlNode != null) {
            final var prevSql = navigate(node,
                    assertType("ERROR"),
                    PREV_SIBLING,
                    assertType("select_expr")
            );
            // Text that follows a select expression is not the start of a new statement, so
            // opening keywords would not fit here.
            if (prevSql != null) {
                return Collections.emptyList();
            }

            return SQL_START;
        }


        // Handles a partial statement that the parser wrapped in two levels of ERROR.
        final var srcNode = navigate(node,
                assertType("ERROR"),
                UP,
                assertType("ERROR"),
                UP,
                isField("sql")
        );

        if (srcNode == null) {
            return Collections.emptyList();
        }

        return SQL_START;
    }
}
