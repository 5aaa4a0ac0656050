/*
 * Reports parentheses around the first select-list item of a SELECT DISTINCT, as in DISTINCT(a),
 * b, and offers to remove them. The navigation checks for the header's DISTINCT keyword, the
 * list's first element and that element's parenthesized expression. It records the intermediate
 * nodes in Output holders, and the fix then reads those holders.
 */
package com.cynerix.treesitter.lab.linter;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.branch;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.out;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import lombok.experimental.SuperBuilder;

import java.util.List;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_StructureDistinctNoParens extends TsLinterRule {
  public TsLinterRule_StructureDistinctNoParens() {}

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src) {
    TreeNavigator.Output openParen = new TreeNavigator.Output();
    TreeNavigator.Output closeParen = new TreeNavigator.Output();
    TreeNavigator.Output kwDistinct = new TreeNavigator.Output();
    TreeNavigator.Output selectList = new TreeNavigator.Output();
    TreeNavigator.Output selectListElement = new TreeNavigator.Output();
    // Branch steps check and record a side node but leave navigation on the current node, so
    // parens ends up as the parenthesized_expression itself.
    CslNode parens = TreeNavigator.navigate(node,
        assertType("select_expr"),
        branch(
            theOnlyChildOfType("select_expr_header"),
            theOnlyChildOfType("kw_distinct"),
            out(kwDistinct)
        ),
        theOnlyChildOfType("select_list"),
        out(selectList),
        childOfType("select_list_element"),
        out(selectListElement),
        theOnlyChildOfType("parenthesized_expression"),
        branch(theOnlyChildOfType("("), out(openParen)),
        branch(theOnlyChildOfType(")"), out(closeParen))
    );
    if (parens == null) return null;
    // The matched element must be the list's first child; parentheses around later elements are
    // not reported.
    if (selectList.t.getAllChildren().indexOf(selectListElement.t) != 0) return null;
    // The replacement is the text between the parens. A space is prepended when DISTINCT ends
    // exactly where the parens begin, so DISTINCT(a) becomes DISTINCT a rather than DISTINCTa.
    return List.of(new TsLinterReport(
        this,
        "Redundant parens",
        parens,
        new TsLinterFix("Remove parens",
            TSRange.startEnd(parens),
            (kwDistinct.t.getEndByte() == parens.getStartByte() ? " " : "") + src.substring(openParen.t.getEndByte() / 2, closeParen.t.getStartByte() / 2)
        )
    ));
  }
}
