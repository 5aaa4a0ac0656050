/*
 * Checks that select list entries run from asterisks through plain column references and function
 * calls to subqueries, and proposes the list in that order. getReports maps each
 * select_list_element to a type key with collectSelectsByType, sorts a copy by its rank in ORDER,
 * and reports only when the sorted copy differs from the source order. collectSiblings is shared
 * with other rules so that comments before a node move with it when a rewrite reorders nodes.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.format.AutoFormatConfig;
import com.cynerix.treesitter.lab.format.CslPrinter;

import io.vavr.Tuple2;

import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_StructureOrderSelectTargetsByComplexity extends TsLinterRule {

public TsLinterRule_StructureOrderSelectTargetsByComplexity() {}

@Override
public List<TsLinterReport> getReports(CslNode node, String src) {

	if (!node.isType("select_list")) return null;
	if (node.hasError()) return null;

	CslNode selectExpr = TreeNavigator.findParentOfType(node, "select_expr");
	// Lists inside a select_expr with errors are skipped, as is a list with no previous sibling,
	// because that sibling anchors the fix range.
	if (selectExpr == null || !selectExpr.hasError()) {
		CslNode prevNode = TreeNavigator.navigate(node, TreeNavigator.Words.PREV_SIBLING);
		if (prevNode == null) return null;

		if (TreeNavigator.navigate(node, TreeNavigator.Words.childOfType("ERROR")) != null) {
			return null;
		}

		List<Tuple2<String, CslNode>> selectsByType = collectSelectsByType(node);
		if (selectsByType == null) return null;

		List<Tuple2<String, CslNode>> sorted = new ArrayList<>(selectsByType);
		// Unknown types get rank 100 and sort last, and the stable sort keeps equal ranks in their
		// order. A function call followed by a column ranks 3, 2 and is reported; two function
		// calls never are.
		sorted.sort(Comparator.comparingInt(o -> ORDER.getOrDefault(o._1, 100)));

		if (!sorted.equals(selectsByType)) {
			CslNode synthetic = CslNode.synthetic("select_list");
			List<CslNode> toAdd = new ArrayList<>();
			boolean first = true;
			// A synthetic comma goes between entries, never before the first one, and each entry
			// keeps its leading comments.
			for (Tuple2<String, CslNode> t : sorted) {
				if (first)
					first = false;
				else
					toAdd.add(CslNode.synthetic(",", ","));
				toAdd.addAll(collectSiblings(t._2));
				toAdd.add(t._2);
			}
			TsLinterRule_StructureCteUseInsteadOfSubquery.addMoreChildren(synthetic, toAdd);

			AutoFormatConfig config = TsLinterRule_StructureCteUseInsteadOfSubquery.PRINT_CONFIG;
			// The text starts with a newline because its range begins at the end of the previous
			// sibling, so the entries start on a fresh line.
			String fix = "\n" + String.join("\n", new CslPrinter(src, config).print(
				node.getStartPoint().column,
				synthetic,
				CslPrinter.Tabbing.ALL,
				config.isSelectArgumentsAlwaysNewLine() ? CslPrinter.Joining.NO : CslPrinter.Joining.STRICT
			));
			return List.of(new TsLinterReport(this, "Column should be in proper order", node,
				new TsLinterFix("Reorder columns", TSRange.endEnd(prevNode, node), fix)
			));
		}
	}
	return null;
}

public static final Map<String, Integer> ORDER = Map.of(
	"asterisk_expression", 1,
	"object_identifier", 2,
	"function_call_expression", 3,
	"subquery_expression", 4
);

private static List<Tuple2<String, CslNode>> collectSelectsByType(CslNode node) {
	List<Tuple2<String, CslNode>> result = new ArrayList<>();
	for (CslNode child : node.getAllChildren()) {
		if (!child.isType("select_list_element")) continue;
		// A childless element aborts the whole check.
		if (child.getAllChildren().isEmpty()) return null;
		// A column wrapped only in parentheses ranks as a plain column reference; otherwise the
		// first child's type is the key.
		if (TreeNavigator.navigate(child,
		                           TreeNavigator.Words.assertType("select_list_element"),
		                           TreeNavigator.Words.theOnlyChildOfType("parenthesized_expression"),
		                           TreeNavigator.Words.theOnlyChildOfType("object_identifier")
		) != null) {
			result.add(new Tuple2<>("object_identifier", child));
		} else {
			result.add(new Tuple2<>(child.getAllChildren().get(0).getType(), child));
		}
	}
	return result;
}

// Collects the preceding siblings (comments and the like) up to the previous node of the same type
public static List<CslNode> collectSiblings(CslNode node) {
	List<CslNode> result = new ArrayList<>();
	while (true) {
		// Each found sibling is prepended, so the list keeps source order, and the search
		// continues from that sibling.
		CslNode sibling = CslUtils.prevSiblingUntil(node, "comment", node.getType());
		if (sibling != null) {
			result.add(0, sibling);
			node = sibling;
		} else {
			return result;
		}
	}
}

}
