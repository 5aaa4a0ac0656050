/*
 * Reports the JOIN keyword of a join node that has no INNER, CROSS, NATURAL or side keyword, and
 * offers to replace the keyword's span.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports a plain JOIN (an inner join) not written as INNER JOIN; the fix writes it out.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AmbiguousUseFullyQualifiedInnerJoin extends TsLinterRule {
    public TsLinterRule_AmbiguousUseFullyQualifiedInnerJoin() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("from_item_join")) {
            return null;
        }
        CslNode join = node.getFirstChildByType("kw_join");
        // Any of these keywords already makes the join kind explicit, so only a bare JOIN is
        // reported; LEFT JOIN falls to the outer join rule.
        if (join == null || node.containsChildByType("kw_inner") || node.containsChildByType("kw_cross")
                || node.containsChildByType("kw_natural") || sideOf(node) != null) {
            return null;
        }
        return List.of(new TsLinterReport("Use INNER JOIN", getSeverity(), join,
                new TsLinterFix("Replace with INNER JOIN", TSRange.startEnd(join), "INNER JOIN")));
    }

    /**
     * Checks LEFT, RIGHT and FULL in that order and returns the first keyword found, or null.
     */
    private static CslNode sideOf(CslNode join) {
        for (String side : List.of("kw_left", "kw_right", "kw_full")) {
            CslNode kw = join.getFirstChildByType(side);
            if (kw != null) {
                return kw;
            }
        }
        return null;
    }
}
