/*
 * For a select_expr with a from_clause, collects alias identifiers declared on FROM items. It then
 * gathers the names of every object_identifier under the select's children, except a with_clause.
 * Each alias whose unquoted name is never used gets a report. The fix removes the alias from the
 * end of its table name or subquery, or removes the alias alone if neither is found.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingPreventUnused extends TsLinterRule {

  public TsLinterRule_AliasingPreventUnused() {
  }

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src) {
    if (!node.isType("select_expr")) {
      // Null, not an empty list, signals "not applicable"; a select with aliases that are all used
      // returns an empty list.
      return null;
    }
    CslNode fromClause = TreeNavigator.navigate(node, TreeNavigator.Words.theOnlyChildOfType("from_clause"));
    if (fromClause == null) {
      return null;
    }
    Collection<CslNode> aliases = new ArrayList<>();
    findAliases(aliases, fromClause);
    if (aliases.isEmpty()) {
      return null;
    }
    Collection<String> usedAliases = new HashSet<>();
    // The from_clause is among the children scanned, so identifiers in join conditions count as
    // uses, while anything inside a with_clause does not.
    for (CslNode c : node.getAllChildren()) {
      if (c.isType("with_clause")) {
        continue;
      }
      collectUsedAliases(usedAliases, c, src);
    }

    List<TsLinterReport> result = new ArrayList<>();
    for (CslNode alias : aliases) {
      // Unquoting lets a quoted alias match an unquoted use of the same name.
      String name = CslUtils.unquote(alias.getText(src));
      if (!usedAliases.contains(name)) {
        // Two levels up from the alias identifier is the FROM item, whose table_name gives the
        // fix's start. For "t AS x", the range from the end of t to the end of x removes " AS x".
        CslNode prev = TreeNavigator.navigate(alias,
            TreeNavigator.Words.UP,
            TreeNavigator.Words.UP,
            TreeNavigator.Words.childAtField("table_name"));
        if (prev == null) {
          prev = TreeNavigator.navigate(alias,
              TreeNavigator.Words.UP,
              TreeNavigator.Words.UP,
              TreeNavigator.Words.childOfType("subquery_expression"));
        }
        result.add(new TsLinterReport("Alias is unused", getSeverity(), alias,
            new TsLinterFix("Remove redundant alias", prev == null
                ? TSRange.startEnd(alias)
                : TSRange.endEnd(prev, alias), "")));
      }

    }
    return result;
  }

  /**
   * Visits children before the node itself, and adds each object_identifier's text as processed by
   * CslUtils.unquoteDots. Matching against alias names is by whole string.
   */
  public static void collectUsedAliases(Collection<String> usedAliases, CslNode node, String src) {
    if (node == null) {
      return;
    }
    for (CslNode c : node.getAllChildren()) {
      collectUsedAliases(usedAliases, c, src);
    }
    CslNode aliasUsage = TreeNavigator.navigate(node,
        TreeNavigator.Words.assertType("object_identifier")
    );
    if (aliasUsage != null) {
      usedAliases.add(CslUtils.unquoteDots(src, aliasUsage));
    }
  }


  /**
   * Only direct children are checked for an as_alias. Recursion goes only into from_item,
   * from_item_table and from_item_join, so aliases nested under other node types are not
   * collected.
   */
  public static void findAliases(Collection<CslNode> result, CslNode node) {
    for (CslNode c : node.getAllChildren()) {
      if (c.isType("from_item")) {
        findAliases(result, c);
      }
      if (c.isType("from_item_table")) {
        findAliases(result, c);
      }
      if (c.isType("from_item_join")) {
        findAliases(result, c);
      }
      CslNode alias = TreeNavigator.navigate(c,
          TreeNavigator.Words.assertType("as_alias"),
          TreeNavigator.Words.theOnlyChildOfType("simple_identifier")
      );
      if (alias != null) {
        result.add(alias);
      }
    }
  }
}
