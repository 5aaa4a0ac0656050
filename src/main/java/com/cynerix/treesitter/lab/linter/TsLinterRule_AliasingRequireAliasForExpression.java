/*
 * Reports a select_list_element that is an expression without an alias. A chain of early null
 * returns exempts these cases: a plain or parenthesized column reference, an asterisk, for-loop or
 * if blocks, elements outside a select_expr, selects whose header has a parse error, elements that
 * already have an as_alias, and subqueries. The report has no fix.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.google.common.collect.ImmutableList;

import java.util.List;

import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingRequireAliasForExpression extends TsLinterRule {

  public TsLinterRule_AliasingRequireAliasForExpression() {
  }

  @Override
  public List<TsLinterReport> getReports(CslNode curNode, String src) {
    if (!curNode.isType("select_list_element")) {
      return null;
    }
    // "SELECT a" is exempt, and so is "SELECT (a)" by the next check.
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("object_identifier")) != null) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("parenthesized_expression"),
        TreeNavigator.Words.theOnlyChildOfType("object_identifier")) != null) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("asterisk_expression")) != null) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.childOfType("csl_BlockForLoop_Expr")) != null) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.childOfType("csl_BlockIf_Expr")) != null) {
      return null;
    }
    CslNode selectExpr = TreeNavigator.findParentOfType(curNode, "select_expr");
    if (selectExpr == null) {
      return null;
    }
    CslNode selectExprHeader = selectExpr.getFirstChildByType("select_expr_header");
    // An error in the header suppresses this report for every element of that select.
    if (selectExprHeader.hasError()) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("as_alias")) != null) {
      return null;
    }
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("subquery_expression")) != null) {
      return null;
    }
    // "SELECT a + 1" is reported; "SELECT a + 1 AS total" returned earlier.
    return ImmutableList.of(
        new TsLinterReport(this, "Should use aliases on expressions", curNode, null));
  }
}
