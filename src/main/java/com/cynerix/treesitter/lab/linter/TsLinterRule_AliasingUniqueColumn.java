/*
 * Collects one name node for each select list element, taking the alias before the plain column
 * identifier. It hands them to the uniqueness check shared with the table alias rule.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports duplicate result column names in one select list, where a column's alias takes the place of
 * its name.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingUniqueColumn extends TsLinterRule {
    public TsLinterRule_AliasingUniqueColumn() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("select_list")) {
            return null;
        }
        Collection<CslNode> names = new ArrayList<>();
        for (CslNode element : node.getChildrenByType("select_list_element")) {
            // When an alias identifier is found, it names the result column, so the column path is
            // not tried.
            CslNode alias = TreeNavigator.navigate(element,
                    TreeNavigator.Words.theOnlyChildOfType("as_alias"),
                    TreeNavigator.Words.theOnlyChildOfType("simple_identifier"));
            if (alias != null) {
                names.add(alias);
                continue;
            }
            // An element that matches neither path adds no name and takes no part in the check.
            CslNode column = TreeNavigator.navigate(element,
                    TreeNavigator.Words.theOnlyChildOfType("object_identifier"),
                    TreeNavigator.Words.theOnlyChildOfType("simple_identifier"));
            if (column != null) {
                names.add(column);
            }
        }
        List<TsLinterReport> reports = TsLinterRule_AliasingUniqueTable.getUniquenessReports(this, src, names);
        // An empty report list becomes null, which is what the rules here return when they find
        // nothing.
        return reports.isEmpty() ? null : reports;
    }
}
