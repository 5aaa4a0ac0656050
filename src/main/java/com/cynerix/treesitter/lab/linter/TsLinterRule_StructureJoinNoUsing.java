/*
 * Reports a JOIN whose condition uses USING and, when both sides have a plain name, offers to
 * rewrite it as an equivalent ON condition. getReports locates the USING columns and the join's
 * left and right operands. findTableName resolves each operand to the name that qualifies its
 * columns, and multiAnd with binary builds the synthetic comparison tree that CslPrinter renders.
 * The report is produced whenever both names resolve, but the fix only when both come from an
 * alias or a bare table.
 */
package com.cynerix.treesitter.lab.linter;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.branch;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childAtField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.out;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.format.AutoFormatConfig;
import com.cynerix.treesitter.lab.format.CslPrinter;

import io.vavr.Tuple2;

import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_StructureJoinNoUsing extends TsLinterRule {
  public static final AutoFormatConfig PRINT_CONFIG = AutoFormatConfig.defaultBuilder().build();

  public TsLinterRule_StructureJoinNoUsing() {}

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src) {
    // This returns the join_condition itself, because branch only checks for kw_using; the fix
    // therefore replaces the whole USING clause.
    CslNode using = TreeNavigator.navigate(node,
        assertType("from_item_join"),
        theOnlyChildOfType("join_condition"),
        branch(theOnlyChildOfType("kw_using"))
    );
    if (using == null) return null;
    TreeNavigator.Output left = new TreeNavigator.Output();
    TreeNavigator.Output right = new TreeNavigator.Output();
    CslNode columns = TreeNavigator.navigate(node,
        assertType("from_item_join"),
        branch(childAtField("left"), out(left)),
        branch(childAtField("right"), out(right)),
        theOnlyChildOfType("join_condition"),
        branch(theOnlyChildOfType("kw_using")),
        theOnlyChildOfType("columns")
    );
    if (columns == null) return null;
    Tuple2<CslNode, Boolean> leftResult = findTableName(left.t);
    Tuple2<CslNode, Boolean> rightResult = findTableName(right.t);
    // If either operand resolves to no name, for example an unrecognized node type, there is no
    // report at all.
    if (leftResult == null || leftResult._1 == null || rightResult == null || rightResult._1 == null) return null;
    CslNode leftName = leftResult._1;
    CslNode rightName = rightResult._1;
    // Each listed column becomes leftName.col = rightName.col, reusing the same column node on
    // both sides; USING (a, b) between t and u gives t.a = u.a AND t.b = u.b.
    CslNode newCondition = multiAnd(
        columns.getChildrenByType("object_identifier").stream()
            .map(columnName -> binary("=", "=",
                CslNode.synthetic("object_identifier",
                    CslNode.synthetic("dotted_prefix", leftName.getText(src) + "."),
                    columnName
                ),
                CslNode.synthetic("object_identifier",
                    CslNode.synthetic("dotted_prefix", rightName.getText(src) + "."),
                    columnName
                )
            ))
            .toList());
    // An empty column list makes multiAnd return null, so nothing is reported.
    if (newCondition == null) return null;
    TsLinterFix fix = null;
    // A false flag means the name node is not a usable qualifier, such as an unaliased subquery or
    // a nested join, so the report keeps a null fix.
    if (leftResult._2 && rightResult._2) {
      AutoFormatConfig config = TsLinterRule_StructureCteUseInsteadOfSubquery.PRINT_CONFIG;
      int column = node.getStartPoint().column / 2;
      // print returns separate lines; joining them with a newline plus the computed indentation
      // aligns the continuation lines.
      String fixStr = new CslPrinter(src, config).print(column,
          CslNode.synthetic("join_condition", CslNode.synthetic("kw_on", "ON"), newCondition)
      ).stream().collect(Collectors.joining("\n" + " ".repeat(column)));
      fix = new TsLinterFix("Replace with ON", TSRange.startEnd(using), fixStr);
    }
    List<TsLinterReport> result = new ArrayList<>();
    result.add(new TsLinterReport("USING used in a JOIN clause", getSeverity(), using, fix));
    return result;
  }

  private static CslNode multiAnd(List<CslNode> args) {
    // reduce nests left-associatively: for a, b, c it builds (a AND b) AND c, and a single element
    // is returned unwrapped.
    return args.stream()
        .reduce((left, right) -> binary("kw_and", "AND", left, right))
        .orElse(null);
  }
  private static CslNode binary(String opType, String opText, CslNode left, CslNode right) {
    return CslNode.synthetic("binary_expression")
        .addField("left", left)
        .addField("operator", CslNode.synthetic(opType, opText))
        .addField("right", right);
  }

  /**
   * Returns the node whose text qualifies this FROM operand's columns, paired with whether that
   * text is usable as a qualifier, or null for null or unsupported input; an alias is checked
   * before the operand's own type.
   */
  public static Tuple2<CslNode, Boolean> findTableName(CslNode node) {
    if (node == null) return null;
    CslNode alias = node.getFirstChildByType("as_alias");
    if (alias != null) return new Tuple2<>(alias.getFirstChildByType("simple_identifier"), true);
    if (node.isType("subquery_expression")) return new Tuple2<>(node, false);
    if (node.isType("from_item")) {
      // A from_item is resolved through its first child; get throws if it has no children.
      Tuple2<CslNode, Boolean> res = findTableName(node.getAllChildren().get(0));
      return res == null ? null : new Tuple2<>(res._1, res._2);
    }
    if (node.isType("from_item_join_parens")) {
      // A parenthesized join is resolved through its child at index 1.
      Tuple2<CslNode, Boolean> res = findTableName(node.getAllChildren().get(1));
      return res == null ? null : new Tuple2<CslNode, Boolean>(res._1, res._2);
    }
    if (node.isType("from_item_join")) {
      Tuple2<CslNode, Boolean> res = findTableName(node.getField("right"));
      // A nested join resolves through its right operand, but the flag is forced to false so that
      // no fix is offered.
      return res == null ? null : new Tuple2<CslNode, Boolean>(res._1, false);
    }
    if (node.isType("from_item_table")) return new Tuple2<>(node, true);
    return null;
  }
}
