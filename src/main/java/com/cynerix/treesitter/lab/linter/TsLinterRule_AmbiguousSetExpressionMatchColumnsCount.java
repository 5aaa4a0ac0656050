/*
 * Checks a select_expr that has a set operation by comparing the select lists on both sides. Any
 * asterisk on either side is reported, and the column count check is then skipped because the
 * count is unknown. Otherwise it reports a count mismatch on the set operator. The check does not
 * run for BY NAME with INNER, FULL or LEFT, or for CORRESPONDING without STRICT, which pair
 * columns by name.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Getter
public class TsLinterRule_AmbiguousSetExpressionMatchColumnsCount extends TsLinterRule {
    /**
     * Returns the node's own select_list, or descends through a parenthesised subquery's select,
     * recursively, until one is found. Returns null when neither exists or the input is null.
     */
    private static CslNode findSelectList(CslNode node) {
        if (node == null)
            return null;
        CslNode result = TreeNavigator.navigate(node, theOnlyChildOfType("select_list"));
        if (result != null)
            return result;
        return findSelectList(TreeNavigator.navigate(node,
            theOnlyChildOfType("subquery_expression"),
            theOnlyChildOfType("select_expr")));
    }

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("select_expr"))
            return null;
        CslNode setOperator = TreeNavigator.navigate(node, theOnlyChildOfType("set_operation"), theOnlyChildOfType("set_operator"));
        if (setOperator == null)
            return null;

        // The left list belongs to this select_expr; the right list belongs to the select inside
        // its set_operation.
        CslNode left = findSelectList(node);
        if (left == null)
            return null;

        CslNode right = findSelectList(TreeNavigator.navigate(node, theOnlyChildOfType("set_operation"), theOnlyChildOfType("select_expr")));
        if (right == null)
            return null;

        List<TsLinterReport> result = new ArrayList<>();

        boolean anyAsterisks = false;
        for (CslNode a : TreeNavigator.collect(left, childOfType("select_list_element"), childOfType("asterisk_expression"))) {
            result.add(new TsLinterReport(this, "Should not use asterisk in set operations", a, null));
            anyAsterisks = true;
        }
        for (CslNode a : TreeNavigator.collect(right, childOfType("select_list_element"), childOfType("asterisk_expression"))) {
            result.add(new TsLinterReport(this, "Should not use asterisk in set operations", a, null));
            anyAsterisks = true;
        }
        // Returns only the asterisk reports; a star's expansion would make any count comparison
        // unreliable.
        if (anyAsterisks)
            return result;

        // These operator forms match columns by name, so unequal counts are not reported.
        if (setOperator.containsChildByType("kws_by_name")
            && (setOperator.containsChildByType("kw_inner")
            || setOperator.containsChildByType("kw_full")
            || setOperator.containsChildByType("kw_left")))
            return null;
        if (setOperator.containsChildByType("kw_corresponding") && !setOperator.containsChildByType("kw_strict"))
            return null;

        List<CslNode> elements1 = TreeNavigator.collect(left, childOfType("select_list_element"));
        List<CslNode> elements2 = TreeNavigator.collect(right, childOfType("select_list_element"));
        // For `SELECT a, b ... UNION ALL SELECT c` the counts are 2 and 1, so one report is placed
        // on the set operator. Equal counts return an empty list.
        if (elements1.size() != elements2.size()) {
            result.add(new TsLinterReport(this, "Should be the same number of columns in set operations", setOperator, null));
        }
        return result;
    }

}
