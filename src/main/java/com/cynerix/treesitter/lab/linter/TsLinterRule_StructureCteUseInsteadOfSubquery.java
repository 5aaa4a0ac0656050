/*
 * Flags each non-LATERAL subquery in a SELECT's FROM clause and, when the subquery has an alias,
 * offers a fix that moves it into a WITH entry. getReports finds the single from_clause,
 * collectSubqueries gathers candidates by recursing through from items and joins, and each
 * candidate gets one report. The fix is two edits applied together. The first replaces the
 * subquery and its alias with the alias name. The second prints a synthetic cte_entry built from
 * the subquery's children with CslPrinter, and either appends it to the existing WITH clause or
 * places it in a new WITH clause before the SELECT.
 */
package com.cynerix.treesitter.lab.linter;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.format.AutoFormatConfig;
import com.cynerix.treesitter.lab.format.CslPrinter;

import io.vavr.Tuple2;

import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_StructureCteUseInsteadOfSubquery extends TsLinterRule {
  public static final AutoFormatConfig PRINT_CONFIG = AutoFormatConfig.defaultBuilder().build();
  public static final String TEXT = "Subquery is used instead of CTE";

  public TsLinterRule_StructureCteUseInsteadOfSubquery() {}

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src) {
    CslNode from = TreeNavigator.navigate(node,
        assertType("select_expr"),
        theOnlyChildOfType("from_clause"));
    // Null, not an empty list, means the node is not a select_expr or lacks exactly one
    // from_clause.
    if (from == null) return null;
    List<CslNode> subs = new ArrayList<>();
    collectSubqueries(subs, from);
    List<TsLinterReport> result = new ArrayList<>();
    for (CslNode sub : subs) {
      CslNode alias = CslUtils.nextSibling(sub, "as_alias");
      // Without an alias there is no name for the CTE, so the report carries no fix.
      if (alias == null) {
        result.add(new TsLinterReport(
            this,
            TEXT,
            sub,
            null
        ));
      } else {
        String aliasName = alias.getField("alias_name").getText(src);
        // The first edit spans from the subquery's start to the alias's end, so "(SELECT 1) t"
        // becomes "t"; this range is also the report's location.
        Tuple2<TSRange, String> edit1 = new Tuple2<>(TSRange.startEnd(sub, alias), aliasName);
        Tuple2<TSRange, String> edit2;
        CslNode withClause = node.getFirstChildByType("with_clause");
        if (withClause != null) {
          CslNode cteEntry = CslNode.synthetic("cte_entry",
              CslNode.synthetic("simple_identifier", aliasName),
              CslNode.synthetic("kw_as", "AS")
          );
          addMoreChildren(cteEntry, sub.getAllChildren());
          // The entry is appended after the existing WITH clause's end, so the leading comma
          // separates it from the previous entry; the indentation is derived from the SELECT's
          // start column.
          String fix2 = ",\n" + " ".repeat(node.getStartPoint().column / 2) + new CslPrinter(src, PRINT_CONFIG).printImpl(node.getStartPoint().column, cteEntry);
          edit2 = new Tuple2<>(TSRange.endEnd(withClause), fix2);
        } else {
          CslNode cteEntry = CslNode.synthetic("cte_entry",
              CslNode.synthetic("simple_identifier", aliasName),
              CslNode.synthetic("kw_as", "AS")
          );
          addMoreChildren(cteEntry, sub.getAllChildren());
          CslNode withClause2 = CslNode.synthetic("with_clause",
              CslNode.synthetic("kw_with", "WITH"),
              cteEntry
          );
          // With no WITH clause yet, a new one is inserted at the SELECT's start, followed by a
          // newline and indentation so the SELECT text continues on its own line.
          String fix2 = new CslPrinter(src, PRINT_CONFIG).printImpl(node.getStartPoint().column, withClause2) + "\n" + " ".repeat(node.getStartPoint().column / 2);
          edit2 = new Tuple2<>(TSRange.startStart(node), fix2);
        }
        TsLinterFix fixes = new TsLinterFix("Move subquery to CTE",
            List.of(edit1, edit2)
        );
        result.add(new TsLinterReport(
            TEXT,
            getSeverity(),
            edit1._1,
            fixes
        ));
      }
    }
    return result;
  }

  // Appends the children and pads field names with null so both lists stay the same length.
  public static void addMoreChildren(CslNode node, List<CslNode> children) {
    // Children are added first because the padding loop runs up to the new child count.
    node.getAllChildren().addAll(children);
    for (int i = node.getFieldNames().size(); i < node.getAllChildren().size(); i++) node.getFieldNames().add(null);
  }

  private static void collectSubqueries(List<CslNode> result, CslNode node) {
    // Only from_item and from_item_join nodes are descended into, so subqueries nested inside
    // expressions or inside other subqueries are not collected.
    for (CslNode c : node.getAllChildren()) {
      if (c.isType("from_item")) collectSubqueries(result, c);
      // LATERAL subqueries may refer to earlier FROM items, so they are not collected.
      if (c.isType("subquery_expression") && !c.containsChildByType("kw_lateral")) result.add(c);
      if (c.isType("from_item_join")) collectSubqueries(result, c);
    }
  }
}
