/*
 * Fires only on a select expression that has both a GROUP BY clause child and a DISTINCT keyword
 * child, and reports on the keyword with no fix.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports DISTINCT in a SELECT that has a GROUP BY clause, where it is not needed.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AmbiguousAvoidDistinctWithGroupBy extends TsLinterRule {
    public TsLinterRule_AmbiguousAvoidDistinctWithGroupBy() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        // Both checks run before the keyword lookup, so nodes of other types return at once.
        if (!node.isType("select_expr") || !node.containsChildByType("group_by_clause")) {
            return null;
        }
        CslNode distinct = node.getFirstChildByType("kw_distinct");
        if (distinct == null) {
            return null;
        }
        return List.of(new TsLinterReport("DISTINCT is not needed with GROUP BY", getSeverity(), distinct, null));
    }
}
