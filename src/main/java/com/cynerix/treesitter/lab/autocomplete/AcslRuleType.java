/*
 * Offers the shared column type list from AcslRuleColumnType when the cursor is on an
 * unquoted_identifier directly under a type_identifier, and nothing otherwise. AcslRuleColumnType
 * matches a different shape, a simple_identifier under custom_type, but both return the same list
 * instance.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;

import java.util.Collections;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.UP;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;

public class AcslRuleType implements AcslRule{
    @Override
    public List<AcslCompletionItem> getOptions(final AcslContext context,
                                               final CslNode node,
                                               final int pos) {
        final var columnTypeNode = navigate(node,
                assertType("unquoted_identifier"),
                UP,
                assertType("type_identifier")
        );
        if (columnTypeNode == null) {
            return Collections.emptyList();
        }

        return AcslRuleColumnType.TYPES;
    }

}
