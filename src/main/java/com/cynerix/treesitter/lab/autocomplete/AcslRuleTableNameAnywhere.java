/*
 * Lists the table names visible to the current query when the cursor is on a bare identifier. It
 * stays silent when that identifier is a FROM table name, an alias or part of a dotted name.
 * Candidates come from the QuerySemantics in the context: its FROM tables, earlier CTEs and
 * aliased sub-queries, followed by the same lists for each enclosing query reached through
 * getParentQuery. Results are sorted by label, and entries that share a name across scopes are all
 * kept.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.format.CslPrinter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.isField;

public class AcslRuleTableNameAnywhere implements AcslRule {
    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var simpleIdentifier = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier")
        );

        if (simpleIdentifier == null) {
            return Collections.emptyList();
        }

        // This rule gives no suggestions in the table name slot of a FROM item.
        // AcslRuleTableNameInFrom matches that slot when it sits in a from_clause.
        final var fromItem = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier"),
                isField("table_name"),
                UP,
                assertType("from_item_table"),
                UP,
                assertType("from_item")
        );
        if (fromItem != null) {
            return Collections.emptyList();
        }

        final var asAlias = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier"),
                UP,
                assertType("as_alias")
        );
        if (asAlias != null) {
            return Collections.emptyList();
        }

        // An identifier after a dotted prefix is part of a qualified name, where bare table names
        // would not fit.
        final var dotted = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier"),
                childOfType("dotted_prefix")
        );
        if (dotted != null) {
            return Collections.emptyList();
        }

        // The list must accept add and sort, because the steps below do both.
        final List<AcslCompletionItem> result = CslPrinter.al(new AcslCompletionItem[0]);
        final var semantics = context.semantics;
        collectTables(semantics, result);

        result.sort(Comparator.comparing(AcslCompletionItem::label));
        return result;
    }

    /**
     * Recurses outward through parent queries. A query nested two levels deep adds its own names,
     * then its parent's, then those of the outermost query.
     */
    private static void collectTables(final QuerySemantics semantics,
                                      final List<AcslCompletionItem> result) {
        for (final AcslDboTable table : semantics.fromTables) {
            result.add(toCompletionItem(table));
        }
        for (final QuerySemantics cte : semantics.previousCte) {
            result.add(new AcslCompletionItem(cte.getName(), AcslCompletionItem.Kind.TABLE, "CTE"));
        }
        for (final QuerySemantics subQuery : semantics.fromSubQueries) {
            // Sub-queries without an alias have no name to offer, so they are skipped.
            if (subQuery.getAlias() != null) {
                result.add(new AcslCompletionItem(subQuery.getAlias(), AcslCompletionItem.Kind.TABLE, "sub-query"));
            }
        }

        if (semantics.getParentQuery() != null) {
            collectTables(semantics.getParentQuery(), result);
        }
    }

    /**
     * Aliased tables get the detail alias; other tables show their table prefix.
     */
    public static AcslCompletionItem toCompletionItem(final AcslDboTable table) {
        return new AcslCompletionItem(table.name(), AcslCompletionItem.Kind.TABLE, table.aliasTo() == null ? table.getTablePrefix() : "alias");
    }
}
