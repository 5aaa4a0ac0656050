/*
 * Turns parser error nodes and csl_inject_EmptyExpr nodes into reports without a fix, except those
 * directly under a notCslSentence node.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.google.common.collect.ImmutableList;

import lombok.experimental.SuperBuilder;

import java.util.List;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_SyntaxError extends TsLinterRule {

public TsLinterRule_SyntaxError() {
	// The report reads the current severity, so ERROR is only the starting value.
	setSeverity(TsLinterSeverity.ERROR);
}

@Override
public List<TsLinterReport> getReports(CslNode curNode, String src) {

	if (!curNode.isType("ERROR") && !curNode.isType("csl_inject_EmptyExpr"))
		return null;

	if (curNode.getParent() != null && curNode.getParent().isType("notCslSentence")) {
		return null;
	}

	return ImmutableList.of(new TsLinterReport("Syntax error", getSeverity(), curNode, null));
}

}
