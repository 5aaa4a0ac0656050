/*
 * Suggests table names while the cursor is on the table name of a FROM item. Candidates are the
 * context's available database tables, followed by CTEs and aliased tables from the QuerySemantics
 * chain reached via getParentQuery. Names already written as plain table names in the same
 * from_clause are then removed, and the rest are sorted by label. A dotted prefix before the
 * identifier changes both the inserted text and whether CTEs appear.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childAtField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.isField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

public class AcslRuleTableNameInFrom implements AcslRule {
    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var objectIdentifier = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier")
        );
        // Climbs from the object_identifier to the whole from_clause, which is kept for the
        // duplicate check below.
        final var fromItem = navigate(objectIdentifier,
                assertType("object_identifier"),
                isField("table_name"),
                UP,
                assertType("from_item_table"),
                UP,
                assertType("from_item"),
                UP,
                assertType("from_clause")
        );
        if (fromItem == null) {
            return Collections.emptyList();
        }

        final var dots = objectIdentifier.getChildrenByType("dotted_prefix");

        // The copy into an ArrayList is needed because Stream.toList gives an unmodifiable list,
        // and the steps below add, remove and sort.
        final var result = new ArrayList<>(context.getAvailableDbTables()
                .stream()
                .map(t -> {
                    // The schema is prepended only when no dotted prefix is typed. With schema
                    // sales and name orders, the inserted text is sales.orders, but after sales.
                    // it is only orders. The label stays orders either way.
                    final var insertText = (t.schema() != null && dots.isEmpty() ? t.schema() + "." : "") + t.name();
                    final var details = t.aliasTo() == null ? t.getTablePrefix() : "alias";
                    return new AcslCompletionItem(insertText, t.name(), AcslCompletionItem.Kind.TABLE, details);
                })
                .toList());

        collectFrom(dots, result, context.semantics);

        final var fromItems = fromItem.getChildrenByType("from_item");
        // Each from_item whose table name is a lone simple_identifier removes candidates with
        // exactly that label. For example, FROM orders, cu drops orders, and also drops cu if a
        // candidate is labelled exactly cu.
        for (final var fi : fromItems) {
            final var simpleIdentifier = navigate(fi,
                    theOnlyChildOfType("from_item_table"),
                    childAtField("table_name"),
                    assertType("object_identifier"),
                    theOnlyChildOfType("simple_identifier")
            );

            if (simpleIdentifier != null) {
                final var identifier = simpleIdentifier.getText(context.src);
                result.removeIf(t -> t.label().equals(identifier));
            }
        }

        result.sort(Comparator.comparing(AcslCompletionItem::label));
        return result;
    }

    private static void collectFrom(final List<CslNode> dots,
                                    final List<AcslCompletionItem> result,
                                    final QuerySemantics semantics
    ) {
        // CTEs are offered only when the name has no dotted prefix.
        if (dots.isEmpty()) {
            for (final QuerySemantics cte : semantics.localCte) {
                result.add(new AcslCompletionItem(cte.getName(), AcslCompletionItem.Kind.TABLE, "CTE"));
            }
        }
        // Only aliased tables are added here; plain tables already come from the available
        // database tables.
        for (final AcslDboTable tbl : semantics.fromTables) {
            if (tbl.aliasTo() != null) {
                result.add(AcslRuleTableNameAnywhere.toCompletionItem(tbl));
            }
        }
        if (semantics.getParentQuery() != null) {
            collectFrom(dots, result, semantics.getParentQuery());
        }
    }

}
