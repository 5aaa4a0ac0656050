/*
 * Reports common table expressions that nothing refers to and offers to delete them. getReports
 * puts each cte_entry of the with clause in a name-to-entry map, removes names as usageChecker,
 * driven by visit, meets matching identifiers in later entries and in the main query, and reports
 * what is left. wholeWithClause and cteWithComma pick the range each fix deletes.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

@SuperBuilder(toBuilder = true)
/* Example:
WITH t AS (select * from v_pr)
select 1 from v_pr

 */
public class TsLinterRule_StructureUnusedCtePreventUnused extends TsLinterRule {

public TsLinterRule_StructureUnusedCtePreventUnused() {}

@Override
public List<TsLinterReport> getReports(CslNode node, String src) {

	if (!node.isType("select_expr")) return null;

	CslNode withClause = TreeNavigator.navigate(node, TreeNavigator.Words.theOnlyChildOfType("with_clause"));
	if (withClause == null) return null;

	Map<String, CslNode> unusedCte = new HashMap<>();
	Set<String> allCte = new HashSet<>();
	for (CslNode cteEntry : withClause.getAllChildren()) {
		if (cteEntry.isType("cte_entry")) {
			String name = cteEntry.getField("alias_name").getText(src);
			// Scanning the entry before adding its own name means only earlier CTEs can be marked
			// used here, and a self-reference does not count.
			visit(cteEntry, usageChecker(src, unusedCte));

			unusedCte.put(name, cteEntry);
			allCte.add(name);
		}
	}
	if (!unusedCte.isEmpty()) {
		// Any simple_identifier whose exact source text equals a name counts as a use, column
		// names included.
		for (CslNode queryChild : node.getAllChildren()) {
			if (queryChild.isType("with_clause")) continue;
			visit(queryChild, usageChecker(src, unusedCte));
		}
	}
	List<TsLinterReport> result = new ArrayList<>();
	for (CslNode value : unusedCte.values()) {
		result.add(new TsLinterReport(this, "CTE is unused",
			TSRange.startEnd(TreeNavigator.navigate(value,
				TreeNavigator.Words.childOfType("simple_identifier")
			)),
			new TsLinterFix("Remove unused CTE",
				allCte.size() == 1 ? wholeWithClause(withClause) : cteWithComma(value),
			"")
		));
	}
	return result;
}

private static TSRange wholeWithClause(CslNode withClause) {
	return TSRange.startStart(withClause, CslUtils.nextSibling(withClause, null));
}

private static TSRange cteWithComma(CslNode value) {
	// A following entry means deleting up to its start, taking the trailing comma. The last entry
	// instead takes the preceding comma from the previous entry's end, and a lone entry is removed
	// by itself.
	CslNode nextMember = CslUtils.nextSibling(value, value.getType());
	if (nextMember != null) {
		return TSRange.startStart(value, nextMember);
	} else {
		CslNode prevMember = CslUtils.prevSibling(value, value.getType());
		if (prevMember != null) {
			return TSRange.endEnd(prevMember, value);
		} else {
			return TSRange.startEnd(value);
		}
	}
}

private static Consumer<CslNode> usageChecker(String src, Map<String, CslNode> unusedCte) {
	return someNode -> {
		if (someNode.isType("simple_identifier"))
			unusedCte.remove(someNode.getText(src));
	};
}

public static void visit(CslNode node, Consumer<CslNode> consumer) {
	if (node == null)
		return;
	consumer.accept(node);
	for (CslNode c : node.getAllChildren()) {
		visit(c, consumer);
	}
}

}
