/*
 * Offers a fixed list of column type names as completions when the cursor sits on a
 * simple_identifier inside an object_identifier inside a custom_type. The list is built once into
 * TYPES and is also returned by AcslRuleType, which matches a different tree shape. getOptions
 * returns either that shared list or an empty one, and it never reads the context or the position.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;

public class AcslRuleColumnType implements AcslRule {
    /**
     * Each name becomes a TYPE item with no detail text. Callers receive this same instance on
     * each call, so they should treat it as read-only.
     */
    public static final List<AcslCompletionItem> TYPES =
            ImmutableList.of(
                            "ARRAY",
                            "STRUCT",
                            "BIGNUMERIC",
                            "BOOL",
                            "BYTES",
                            "DATE",
                            "DATETIME",
                            "FLOAT64",
                            "GEOGRAPHY",
                            "INT64",
                            "INTERVAL",
                            "JSON",
                            "NUMERIC",
                            "STRING",
                            "TIME",
                            "TIMESTAMP")
                    .stream()
                    .map(n -> new AcslCompletionItem(n, AcslCompletionItem.Kind.TYPE, null))
                    .collect(Collectors.toList());
    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var columnTypeNode = navigate(node,
                assertType("simple_identifier"),
                UP,
                assertType("object_identifier"),
                UP,
                assertType("custom_type")
        );
        // A null result from the three-step path means the cursor is not on a type name.
        if (columnTypeNode == null) {
            return Collections.emptyList();
        }

        return TYPES;
    }
}
