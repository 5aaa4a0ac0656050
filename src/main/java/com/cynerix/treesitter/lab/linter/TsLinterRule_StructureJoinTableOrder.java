/*
 * Flags equality conditions in a from clause whose operands name tables in the wrong order, and
 * offers the condition with its operands swapped. getReports starts a pre-order walk in
 * analyzeJoins that shares one growing list of table names and one report list. collectTables
 * appends each table reference as the walk reaches it, and analyzeBinaryExpression compares where
 * both operands fall in that list, so a condition is only checked against tables that come before
 * it in the tree.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.format.AutoFormatConfig;
import com.cynerix.treesitter.lab.format.CslPrinter;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

@SuperBuilder(toBuilder = true)
/* Example:

        select *
          from tab1
          join tab2
            on tab2.foo = tab1.bar

   The equality in the join condition should name the tables in the order they were introduced.

 */
public class TsLinterRule_StructureJoinTableOrder extends TsLinterRule {

@Getter
@Setter
private PreferredFirstTable preferred_first_table = PreferredFirstTable.earlier;

public TsLinterRule_StructureJoinTableOrder() {}

public enum PreferredFirstTable { earlier, later }

@Override
public List<TsLinterReport> getReports(CslNode node, String src) {

	// Any other node type yields null, while a clean from clause yields an empty list.
	if (!node.isType("from_clause")) {
		return null;
	}

	ArrayList<String> tablesSoFar = new ArrayList<>();
	ArrayList<TsLinterReport> result = new ArrayList<>();
	analyzeJoins(src, node, tablesSoFar, result);
	return result;
}

private void analyzeJoins(String src, CslNode node, List<String> tablesSoFar, List<TsLinterReport> reports) {
	// Descent stops at a table reference. The node itself is checked before its children, which
	// keeps table recording ahead of the conditions that follow it.
	if (!collectTables(src, node, tablesSoFar)) return;

	analyzeBinaryExpression(src, node, tablesSoFar, reports);

	for (CslNode c : node.getAllChildren()) {
		analyzeJoins(src, c, tablesSoFar, reports);
	}
}

// Returns false when the node was a table reference (its name is recorded and its subtree skipped)
private static boolean collectTables(String src, CslNode node, List<String> tablesSoFar) {
	// Aliases are tried before the bare table name, so once a table is aliased only the alias is
	// recorded, and conditions must use the alias to match.
	CslNode alias = TreeNavigator.navigate(node,
		TreeNavigator.Words.assertType("from_item"),
		TreeNavigator.Words.theOnlyChildOfType("from_item_table"),
		TreeNavigator.Words.theOnlyChildOfType("as_alias"),
		TreeNavigator.Words.theOnlyChildOfType("simple_identifier")
		);
	if (alias != null) {
		tablesSoFar.add(CslUtils.unquote(src, alias));
		return false;
	}
	CslNode anyAlias = TreeNavigator.navigate(node,
		TreeNavigator.Words.assertType("from_item"),
		TreeNavigator.Words.theOnlyChildOfType("as_alias"),
		TreeNavigator.Words.theOnlyChildOfType("simple_identifier")
		);
	if (anyAlias != null) {
		tablesSoFar.add(CslUtils.unquote(src, anyAlias));
		return false;
	}
	CslNode tableFqnNode = TreeNavigator.navigate(node,
		TreeNavigator.Words.assertType("from_item"),
		TreeNavigator.Words.theOnlyChildOfType("from_item_table"),
		TreeNavigator.Words.theOnlyChildOfType("object_identifier")
	);
	if (tableFqnNode != null) {
		tablesSoFar.add(CslUtils.unquote(src, tableFqnNode));
		return false;
	}
	return true;
}

private void analyzeBinaryExpression(String src, CslNode node, List<String> tablesSoFar, List<TsLinterReport> reports) {

	TreeNavigator.Output operator = new TreeNavigator.Output();
	TreeNavigator.Output arg1 = new TreeNavigator.Output();
	TreeNavigator.Output arg2 = new TreeNavigator.Output();

	CslNode expressionNode = TreeNavigator.navigate(node,
		TreeNavigator.Words.assertType("binary_expression"),
		TreeNavigator.Words.branch(TreeNavigator.Words.childAtField("left"), TreeNavigator.Words.out(arg1)),
		TreeNavigator.Words.branch(TreeNavigator.Words.childAtField("operator"),
		                           TreeNavigator.Words.assertType("="),
		                           TreeNavigator.Words.out(operator)),
		TreeNavigator.Words.branch(TreeNavigator.Words.childAtField("right"), TreeNavigator.Words.out(arg2))
	);
	if (expressionNode == null) {
		return;
	}

	String t1Name = CslUtils.unquoteDots(src, arg1.t);
	String t2Name = CslUtils.unquoteDots(src, arg2.t);

	int i1 = CslUtils.indexOfEndsWith(tablesSoFar, t1Name);
	int i2 = CslUtils.indexOfEndsWith(tablesSoFar, t2Name);
	// An operand matching no recorded table, such as a literal or a table not yet introduced,
	// leaves the condition unchecked.
	if (i1 == -1 || i2 == -1) return;

	// With tables recorded as tab1 then tab2, if tab2.foo = tab1.bar resolves to i1 = 1 and i2 =
	// 0, the earlier setting sees 1 > 0 and reports it. Equal indexes are never reported under
	// either setting.
	if (preferred_first_table == PreferredFirstTable.earlier ? i1 > i2 : i1 < i2) {
		CslNode synthetic = CslNode.synthetic(expressionNode.getType());
		// The rebuilt expression holds the right operand, the operator and the left operand in
		// that order, each preceded by the comments collected before it.
		List<CslNode> children = new ArrayList<>();
		children.addAll(TsLinterRule_StructureOrderSelectTargetsByComplexity.collectSiblings(arg2.t));
		children.add(arg2.t);
		children.addAll(TsLinterRule_StructureOrderSelectTargetsByComplexity.collectSiblings(operator.t));
		children.add(operator.t);
		children.addAll(TsLinterRule_StructureOrderSelectTargetsByComplexity.collectSiblings(arg1.t));
		children.add(arg1.t);
		TsLinterRule_StructureCteUseInsteadOfSubquery.addMoreChildren(synthetic, children);

		AutoFormatConfig config = TsLinterRule_StructureCteUseInsteadOfSubquery.PRINT_CONFIG;
		int column = node.getStartPoint().column / 2;
		// The printed lines are joined with a newline and four spaces, and the result replaces the
		// whole expression.
		String fix = String.join("\n    ", new CslPrinter(src, config).print(column, synthetic));
		String text = preferred_first_table == PreferredFirstTable.earlier
		              ? "Joins should list the table referenced earlier first"
		              : "Joins should list the table referenced later first";
		reports.add(new TsLinterReport(this, text, expressionNode,
			new TsLinterFix("Rearrange arguments", TSRange.startEnd(expressionNode), fix)
		));
	}
}

}
